package com.lannerex.supervision.feature.area.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Re-enables letter clicks once the debounce period has passed.
suspend fun debouncedLetterClick(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>,
) {
    // Waits only while clicks are disabled; if they are already enabled, it returns at once.
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
