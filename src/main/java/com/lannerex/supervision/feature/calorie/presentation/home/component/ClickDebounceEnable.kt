/*
 * Re-enables clicks after waiting debouncePeriod milliseconds, but only while they are disabled;
 * an already enabled state returns without suspending.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Enable clicking after debounce period
 */
internal suspend fun clickDebounceEnable(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>
) {
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
