/*
 * Suspending half of the debounce: if the shared click flag is false, it waits debouncePeriod
 * milliseconds and then sets the flag to true again.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ConfigNewNetWorkDebounceDelay(
    private val debouncePeriod: Long,
    private val isClickEnabled: MutableState<Boolean>
) {
    suspend fun run() {
        // An enabled flag returns at once, with no wait.
        if (!isClickEnabled.value) {
            delay(debouncePeriod)
            isClickEnabled.value = true
        }

    }

}
