/*
 * Adds Compose click modifiers that run an action and then block further clicks for a set period,
 * plus an Int-to-dp helper. Each debounce modifier keeps a remembered flag. A click clears the
 * flag and runs the action, then a LaunchedEffect keyed on the flag waits debouncePeriod
 * milliseconds and sets it back.
 */
package com.xiaomi.aimiwear_ui.extension

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.delay

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.clickDebounce(
    enabled: Boolean = true,
    debouncePeriod: Long = 1000,
    action: () -> Unit
): Modifier = composed {
    var isClickEnabled by remember { mutableStateOf(true) }
    // Keying on the flag restarts the effect at each change, and it only waits when the flag is
    // false.
    LaunchedEffect(isClickEnabled) {
        if (!isClickEnabled) {
            /*防抖后恢复可点击状态*/
            delay(debouncePeriod)
            isClickEnabled = true
        }
    }
    val interactionSource = remember {
        MutableInteractionSource()
    }
    clickable(
        interactionSource = interactionSource,
        indication = ripple(),
        enabled = isClickEnabled && enabled, onClick = {
            isClickEnabled = false
            action()
        })
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.clickDebounceNoEffect(
    debouncePeriod: Long = 1000,
    action: () -> Unit
): Modifier = composed {
    var isClickEnabled by remember { mutableStateOf(true) }
    LaunchedEffect(isClickEnabled) {
        if (!isClickEnabled) {
            /*防抖后恢复可点击状态*/
            delay(debouncePeriod)
            isClickEnabled = true
        }
    }
    val interactionSource = remember {
        MutableInteractionSource()
    }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = isClickEnabled,
        onClick = {
            isClickEnabled = false
            action()
        }
    )
}

/**
 * Inside the Density scope the inner toDp call uses Density's pixel-to-dp conversion, and the
 * result is a plain Float: 30 pixels at density 2 gives 15f.
 */
@Composable
fun Int.toDp() = LocalDensity.current.run { this@toDp.toDp().value }
