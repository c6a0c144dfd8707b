/*
 * Suspends for the debounce period and then re-enables clicks, but only when the shared state
 * currently reports them as disabled.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun recordTranslateTargetEnableClickAfterDelay(
    debouncePeriod: Long,
    state: MutableState<Boolean>,
) {
    if (!RecordTranslateTargetClickDebounce.isClickEnabled(state)) {
        delay(debouncePeriod)
        RecordTranslateTargetClickDebounce.setClickEnabled(state, true)
    }
}
