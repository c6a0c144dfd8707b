/*
 * Restores isClickEnabled after debouncePeriod milliseconds, pairing with ClickDebounceCallback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClickDebounceSuspendLambda(
    private val debouncePeriod: Long,
    private val isClickEnabled: MutableState<Boolean>,
) {
    // 点击被禁用时，等待防抖时间后重新启用
    suspend fun run() {
        if (!isClickEnabled.value) {
            // If the coroutine is cancelled during delay, the flag stays false.
            delay(debouncePeriod)
            isClickEnabled.value = true
        }
    }
}
