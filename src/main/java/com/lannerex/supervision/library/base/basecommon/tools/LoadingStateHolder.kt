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

    /** Whether the screen draws under a transparent status bar. */
    private val immersive = mutableStateOf(false)

    fun immersiveState(): State<Boolean> = immersive

    fun setImmersive(value: Boolean) {
        immersive.value = value
    }
}
