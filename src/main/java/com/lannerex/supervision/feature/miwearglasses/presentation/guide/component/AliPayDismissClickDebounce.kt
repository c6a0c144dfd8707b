/*
 * Wraps a modifier so that a tap runs onDismiss once and further taps are ignored until
 * debouncePeriod milliseconds have passed, so rapid repeat taps close the title bar only once.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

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
 * AliPay 指导标题栏关闭按钮防抖处理
 */
@Composable
private fun Modifier.aliPayDismissClickDebounce(debouncePeriod: Long, onDismiss: () -> Unit): Modifier {
    var isClickEnabled by remember { mutableStateOf(true) }

    // The effect restarts whenever the flag changes. A click sets the flag to false, the effect
    // waits debouncePeriod (for example 500 ms) and then re-enables clicks. Leaving the
    // composition cancels the wait.
    LaunchedEffect(isClickEnabled) {
        if (!isClickEnabled) {
            delay(debouncePeriod)
            isClickEnabled = true
        }
    }

    // Clearing the flag before calling onDismiss starts the cooldown effect above. While the flag
    // is false, clickable is disabled.
    return this.clickable(
        enabled = isClickEnabled,
        onClick = {
            isClickEnabled = false
            onDismiss()
        }
    )
}
