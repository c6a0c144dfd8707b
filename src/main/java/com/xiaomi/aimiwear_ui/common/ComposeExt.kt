/*
 * Two modifier extensions that throttle repeated taps on a clickable element, each keeping its own
 * remembered state inside composed so every element gets separate state. clickDebounce turns
 * clicking off after a tap and turns it back on after a delay. debounceClickable leaves clicking
 * on and drops taps that come too soon after the last accepted one.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * @description：Compose扩展函数
 */

fun Modifier.clickDebounce(
  debouncePeriod: Long = 1000,
  action: () -> Unit
) = composed {
  // Setting this flag to false restarts the LaunchedEffect keyed on it, which starts the delay.
  var isClickEnabled by remember { mutableStateOf(true) }
  // Re-enable clicks once the debounce period has elapsed
  LaunchedEffect(isClickEnabled) {
    if (!isClickEnabled) {
      delay(debouncePeriod)
      isClickEnabled = true
    }
  }
  // While disabled, clickable ignores every tap, so a burst of taps runs action once per period.
  return@composed clickable(enabled = isClickEnabled, onClick = {
    isClickEnabled = false
    action()
  })
}

/**
 * 可以进行防抖处理的
 */
fun Modifier.debounceClickable(
  enabled: Boolean = true,
  debounceTime: Long = 500L,
  onClick: () -> Unit
): Modifier = composed {
  // Starts at 0, so the first tap always passes; remember sits before the early return.
  var lastClickTime by remember { mutableStateOf(0L) }
  // Adds no click handling at all when disabled.
  if (!enabled) return@composed this
  clickable {
    val currentTime = System.currentTimeMillis()
    // With 500 ms, taps at 1000 and 1300 run once; 1500 passes again.
    if (currentTime - lastClickTime >= debounceTime) {
      lastClickTime = currentTime
      onClick()
    }
  }
}
