/*
 * Waits 500 ms, then clears keepLoadingForReload, the flag ReloadOnChange sets before reloading.
 */
package com.xiaomi.aimiwear_ui.memory

import kotlinx.coroutines.delay

/**
 * @Brief Webview重新加载后重置loading状态
 */
internal class ReloadIndicatorReset(
    private val fragment: BaseMemoryFragment,
) {
    suspend fun run() {
        delay(500L)
        fragment.keepLoadingForReload.value = false
    }
}
