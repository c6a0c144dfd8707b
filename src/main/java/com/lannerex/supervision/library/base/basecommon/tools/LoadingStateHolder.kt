package com.lannerex.supervision.library.base.basecommon.tools

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Whether a screen's loading state is showing; composables that read [loading] recompose when it
 * changes.
 */
object LoadingStateHolder {
    private val loadingState = mutableStateOf(false)

    val loading: State<Boolean> get() = loadingState

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }
}
