/*
 * Suspending helper that restores a disabled click flag after a delay and leaves an enabled flag
 * unchanged.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** 点击被禁用时, 等待防抖时间后重新启用点击 */
internal suspend fun clickDebounce(debouncePeriod: Long, enabled: MutableState<Boolean>) {
    if (!enabled.value) {
        delay(debouncePeriod)
        enabled.value = true
    }
}
