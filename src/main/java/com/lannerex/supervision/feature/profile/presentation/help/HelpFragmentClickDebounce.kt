/*
 * Wraps a Compose modifier so that clicks call the fragment's O95 feedback action, while a
 * remembered flag blocks repeat clicks until a coroutine turns the flag back on.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * Debounced click for the help screen: after a click the element stays disabled
 * until [debouncePeriod] has passed.
 */
class HelpFragmentClickDebounce(
    private val debouncePeriod: Long,
    private val fragment: HelpFragment,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        var clickEnabled by remember { mutableStateOf(true) }
        // The effect is keyed on the flag, so it restarts each time the flag flips. Only the false
        // state waits debouncePeriod milliseconds before setting the flag back to true.
        LaunchedEffect(clickEnabled) {
            if (!clickEnabled) {
                delay(debouncePeriod)
                clickEnabled = true
            }
        }
        return composed.clickable(enabled = clickEnabled) {
            // Clearing the flag first starts the effect above, which begins the wait.
            clickEnabled = false
            fragment.toO95Feedback()
        }
    }
}
