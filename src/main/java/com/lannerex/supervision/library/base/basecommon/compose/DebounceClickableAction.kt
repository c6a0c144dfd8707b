package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

class DebounceClickableAction(val debounceTime: Long,
                              val lastClickTime: MutableState<Long>,
                              val clickAction: (() -> Unit)?) :
    Function0<Unit> {

    override fun invoke() {
        onClick()
    }

    // Runs the action only if at least debounceTime ms passed since the last accepted click.
    private fun onClick() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime.value >= debounceTime) {
            // A null clickAction still resets lastClickTime. A debounceTime of zero or less lets
            // every click through.
            lastClickTime.value = currentTime
            clickAction?.invoke()
        }
    }

}
