/*
 * Waits out the debounce period and then re-enables title-bar clicks in the shared state; it does
 * nothing if clicks are already enabled.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun recordTranslateTitleBarEnableClickAfterDelay(
    debouncePeriod: Long,
    state: MutableState<Boolean>,
) {
    if (!RecordTranslateTitleBarClickDebounce.isClickEnabled(state)) {
        delay(debouncePeriod)
        RecordTranslateTitleBarClickDebounce.setClickEnabled(state, true)
    }
}
