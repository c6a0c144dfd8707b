/*
 * Turns clicks back on after a wait, undoing ContentTwoWayDriverClickDebounceClick.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Re-enables clicks once the debounce period has passed.
suspend fun ContentTwoWayDriverClickDebounceEffect(debouncePeriod: Long, isClickEnabled: MutableState<Boolean>) {
    // If clicks are already enabled, returns at once without waiting.
    if (!isClickEnabled.value) {
        
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
