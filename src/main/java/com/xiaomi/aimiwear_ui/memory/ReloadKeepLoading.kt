/*
 * After 500 ms, clears the reload hold; cancellation during the delay leaves it set.
 */
package com.xiaomi.aimiwear_ui.memory

import kotlinx.coroutines.delay

private suspend fun BaseMemoryFragment.clearKeepLoadingAfterDelay() {
    delay(500L)
    keepLoadingForReload.value = false
}
