/*
 * Suspending reset for the click flag: when it is false, this waits debouncePeriod milliseconds
 * and then turns it back on. If it is already true, it returns at once.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class LocalItemDebounceDelay(
    private val debouncePeriod: Long,
    private val isClickEnabled: MutableState<Boolean>,
) {
    suspend fun run() {
        if (!isClickEnabled.value) {
            delay(debouncePeriod)
            isClickEnabled.value = true
        }

    }

}
