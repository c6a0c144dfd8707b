/*
 * A suspending step that re-enables a locked click flag after debouncePeriod. If the flag is
 * already true, it returns at once without waiting.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class MikePlayDebounceEffect(private val debouncePeriod: Long, private val isClickEnabled: MutableState<Boolean>) {
    suspend operator fun invoke() {
        if (!isClickEnabled.value) {
            delay(debouncePeriod)
            isClickEnabled.value = true
        }
    }
}
