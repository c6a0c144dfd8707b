/*
 * Same as reenableAfterDebounce: a false state is set to true after debouncePeriod milliseconds,
 * and a true state is left unchanged.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun reenableAfterDebounce35(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>
) {
    if (!isClickEnabled.value) {   // isClickEnabled.value 在 invoke 中可能被置为了 false
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
