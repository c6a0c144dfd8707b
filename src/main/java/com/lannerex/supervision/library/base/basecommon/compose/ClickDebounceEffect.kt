package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Re-enables clicking once the debounce period has passed.
suspend fun clickDebounceEffect(debouncePeriod: Long, isClickEnabled: MutableState<Boolean>) {
    // Does nothing while clicks are enabled; otherwise waits debouncePeriod, then re-enables.
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
