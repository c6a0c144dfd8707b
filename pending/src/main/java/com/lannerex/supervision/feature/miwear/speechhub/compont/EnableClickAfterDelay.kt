package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Re-enables clicks once the debounce period has passed.
internal suspend fun enableClickAfterDelay(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>
) {
    if (isClickEnabled.value.not()) {
        // If the coroutine is cancelled during this delay, clicks stay disabled.
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
