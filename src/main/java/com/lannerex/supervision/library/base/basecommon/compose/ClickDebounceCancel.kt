package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.runtime.MutableState

// Disables further clicks until the debounce effect turns them back on.
class ClickDebounceCancel(val isClickEnabled: MutableState<Boolean>, val onCancel: (() -> Unit)?) : () -> Unit {
    /**
     * Clicks are disabled before onCancel runs; a null onCancel only disables them.
     */
    override fun invoke() {
        isClickEnabled.value = false
        onCancel?.invoke()
    }
}
