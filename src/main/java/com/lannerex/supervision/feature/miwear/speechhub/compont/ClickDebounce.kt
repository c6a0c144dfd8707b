/*
 * Wraps clickable so each click disables the button for debouncePeriod milliseconds:
 * DeleteClickAction clears the shared flag, and reenableClickAfterDelay restores it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * @Description: 点击防抖处理
 */
fun Modifier.clickDebounce(
    debouncePeriod: Long,
    enabled: Boolean,
    onClick: () -> Unit
): Modifier = composed {
    val isClickEnabled = remember {
        mutableStateOf(true)
    }
    // Keyed on the flag, so the effect restarts whenever it flips: on false it waits and sets it
    // back, on true it returns at once.
    LaunchedEffect(key1 = isClickEnabled.value) {
        reenableClickAfterDelay(debouncePeriod, isClickEnabled)
    }
    val interactionSource = remember { MutableInteractionSource() }
    // Clicks are accepted only while both the caller's enabled and the debounce flag are true.
    clickable(
        interactionSource = interactionSource,
        indication = ripple(),
        enabled = isClickEnabled.value && enabled,
        onClick = DeleteClickAction(isClickEnabled, onClick)
    )
}
