package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Re-enables clicks once the debounce period has passed after a click disabled them.
 */
internal class AiSpeechGuideClickDebounce(
    private val debouncePeriod: Long,
    private val isClickEnabled: MutableState<Boolean>,
) {

    suspend fun debounce() {
        // Clicks are already enabled, so this returns at once without waiting.
        if (isClickEnabled.value) return

        // If the calling coroutine is cancelled during this wait, clicks stay disabled.
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
