/*
 * If the click state is false, waits debouncePeriod milliseconds and then sets it back to true; if
 * it is already true, returns at once.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun reenableAfterDebounce(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>
) {
    if (!isClickEnabled.value) {   // isClickEnabled.value 在 invoke 中可能被置为了 false
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
