/*
 * Blocks repeat taps for a set period after each click: a click clears a remembered flag, which
 * disables the clickable, and an effect keyed on that flag waits the period, then sets it again.
 * The first variant shows a ripple and also honours the caller's enabled flag; the second shows no
 * indication. A px-to-Dp conversion uses the current density.
 */
package com.lannerex.supervision.library.base.basecommon.compose.extension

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
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay

/**
 * 点击按钮防抖动(灰色水纹扩散式)
 * @param enabled true则按钮可点击，否则反之
 * @param debouncePeriod 防抖时间期，默认为1s
 * @param action 点击事件回调
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.clickDebounce(
    enabled: Boolean = true,
    debouncePeriod: Long = 1000,
    action: () -> Unit,
): Modifier = composed {
    // Remembered inside composed, so each modified element keeps its own flag; it starts true so
    // the first tap gets through.
    var isClickEnabled by remember { mutableStateOf(value = true) }
    // The effect restarts whenever the flag flips; when it becomes true, the body does nothing.
    LaunchedEffect(isClickEnabled){
        if(!isClickEnabled){
            // Example: with the default 1000, a tap at time 0 blocks further taps until about 1000
            // ms later.
            delay(debouncePeriod)
            isClickEnabled = true
        }
    }
    // Clicks work only when both this flag and the caller's enabled are true; onClick clears the
    // flag before it runs the action.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(),
        enabled = isClickEnabled && enabled,
        onClick = {
            isClickEnabled = false
            action.invoke()
        },
    )
}


/**
 * 点击按钮防抖动(无水纹动画)
 * @param debouncePeriod 防抖时间期，默认为1s
 * @param action 点击事件回调
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.clickDebounceNoEffect(
    debouncePeriod: Long = 1000,
    action: () -> Unit,
): Modifier = composed {
    var isClickEnabled by remember { mutableStateOf(value = true) }
    LaunchedEffect(isClickEnabled){
        if(!isClickEnabled){
            delay(debouncePeriod)
            isClickEnabled = true
        }
    }
    // This uses the same debounce as clickDebounce, but with no ripple and no external enabled
    // switch.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = isClickEnabled,
        onClick = {
            isClickEnabled = false
            action.invoke()
        },
    )
}

// ------------------------------------------px转Dp---------------------------------------------------
@Composable
fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
