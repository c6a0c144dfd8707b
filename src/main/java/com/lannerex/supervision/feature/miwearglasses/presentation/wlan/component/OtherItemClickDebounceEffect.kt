package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Re-enables clicking once the debounce period has passed.
private suspend fun otherItemClickDebounceEffect(debouncePeriod: Long, isClickEnabled: MutableState<Boolean>) {
    // When clicking is already enabled, this returns at once without any delay.
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
