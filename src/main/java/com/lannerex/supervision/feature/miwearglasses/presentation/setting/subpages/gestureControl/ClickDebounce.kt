/*
 * Turns a modifier into a clickable that, on each click, switches itself off, calls the fragment's
 * showLoading and then runs the callback. It switches back on after debouncePeriod milliseconds. A
 * remembered flag holds the on/off state, and an effect keyed on that flag does the waiting.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * Clickable that shows loading and runs [funk] on click, then stays disabled
 * until [debouncePeriod] has passed.
 */
internal fun Modifier.clickDebounce(
    debouncePeriod: Long,
    enabled: Boolean,
    fragment: GestureSettingFragment,
    funk: () -> Unit,
): Modifier {
    return composed {
        var isClickEnabled by remember { mutableStateOf(true) }

        // Restarts whenever the flag changes, and only the false case waits. With a period of 500,
        // clicks come back 500 ms after a click.
        LaunchedEffect(isClickEnabled) {
            if (!isClickEnabled) {
                delay(debouncePeriod)
                isClickEnabled = true
            }
        }

        val interactionSource = remember { MutableInteractionSource() }

        this.clickable(
            interactionSource,
            ripple(),
            isClickEnabled && enabled,
            onClick = {
                isClickEnabled = false
                fragment.showLoading()
                funk.invoke()
            }
        )
    }
}
