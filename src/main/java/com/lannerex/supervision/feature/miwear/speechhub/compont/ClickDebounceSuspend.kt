/*
 * Re-enables clicks after debouncePeriod only if they were disabled; an enabled flag returns at
 * once without suspending.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun enableClickAfterDelay(debouncePeriod: Long, isClickEnabled: MutableState<Boolean>) {
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
