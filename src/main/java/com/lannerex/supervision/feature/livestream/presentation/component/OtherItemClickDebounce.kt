/*
 * Re-enables a disabled click flag after waiting the given debounce period in milliseconds.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 点击被禁用时，等待防抖时间后重新允许点击
 */
suspend fun otherItemClickDebounce(debouncePeriod: Long, isClickEnabled: MutableState<Boolean>) {
    // If clicks are already enabled there is nothing to restore, so no delay runs.
    if (isClickEnabled.value) return
    delay(debouncePeriod)
    isClickEnabled.value = true
}
