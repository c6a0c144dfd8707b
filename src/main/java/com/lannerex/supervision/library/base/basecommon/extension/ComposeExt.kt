/*
 * Two Compose modifiers drop repeated clicks: one disables clicking for a period after each click,
 * the other stays clickable but ignores clicks too soon after the last accepted one.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

// Composable级别防抖点击扩展
fun Modifier.clickDebounce(
    debouncePeriod: Long = 1000L, // 防抖时间阈值（单位：毫秒）
    action: () -> Unit // 实际点击事件回调
) = composed {
    // Setting this to false restarts the effect below, which re-enables clicks after the delay.
    var isClickEnabled by remember { mutableStateOf(true) }

    // 使用 LaunchedEffect 控制点击状态的恢复
    LaunchedEffect(isClickEnabled) {
        if (!isClickEnabled) {
            delay(debouncePeriod)
            isClickEnabled = true
        }
    }

    clickable(
        enabled = isClickEnabled,
        onClick = {
            isClickEnabled = false
            action()
        }
    )
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    debounceTime: Long = 500L, // 防抖时间，默认500ms
    onClick: () -> Unit
): Modifier = composed {
    var lastClickTime by remember { mutableStateOf(0L) }

    if (enabled) {
        clickable {
            val currentTime = System.currentTimeMillis()
            // With 500 ms, clicks at 1000 and 1300 differ by 300, so the second is ignored; the
            // initial 0 lets the first click through.
            if (currentTime - lastClickTime >= debounceTime) {
                lastClickTime = currentTime
                onClick()
            }
        }
    } else {
        // When disabled, no click handling is added.
        this
    }
}
