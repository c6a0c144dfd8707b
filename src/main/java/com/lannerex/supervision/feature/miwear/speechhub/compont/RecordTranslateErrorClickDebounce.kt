/*
 * Makes an element clickable for retry and ignores further taps for a debounce period after each
 * one. The click handler sets a remembered flag to false, which restarts the effect keyed on that
 * flag; the effect waits and then sets it back.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

internal class RecordTranslateErrorClickDebounce(
    private val debouncePeriod: Long,
    private val onRetry: () -> Unit,
) {
    @Composable
    fun Modifier.invoke(): Modifier {
        var isClickEnabled by remember {
            mutableStateOf(true)
        }
        // Re-enable clicks once the debounce period has passed.
        LaunchedEffect(isClickEnabled) {
            // The effect also runs at first composition and after re-enabling, and this check
            // skips those runs.
            if (!isClickEnabled) {
                delay(debouncePeriod)
                isClickEnabled = true
            }
        }
        return clickable(
            enabled = isClickEnabled,
            onClick = {
                isClickEnabled = false
                onRetry()
            }
        )
    }
}
