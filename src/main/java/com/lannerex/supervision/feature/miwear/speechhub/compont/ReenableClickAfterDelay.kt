/*
 * Restores the click flag after debouncePeriod milliseconds; clickDebounce's LaunchedEffect calls
 * it on each flag change.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * @Description: 处理点击按钮事件
 */
internal suspend fun reenableClickAfterDelay(
    debouncePeriod: Long,
    isClickEnabled: MutableState<Boolean>
) {
    // A flag that is already true returns at once without waiting.
    if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
    }
}
