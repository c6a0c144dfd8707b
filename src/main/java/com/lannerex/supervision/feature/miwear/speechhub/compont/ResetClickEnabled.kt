/*
 * Re-enables a disabled click after debouncePeriod milliseconds. If the flag is already enabled,
 * it returns at once.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resetClickEnabled(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>,
) {
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
