/*
 * Re-enables clicks after a pause. When clickEnabled reads false, it suspends for debouncePeriod
 * milliseconds and then writes true; when the flag is already true, it returns at once.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// 点击防抖等待逻辑
private class ClickDebounceWait(
    private val debouncePeriod: Long,
    private val clickEnabled: MutableState<Boolean>
){
    suspend operator fun invoke() {
        if(!clickEnabled.readClickEnabled()){
            delay(debouncePeriod)
            clickEnabled.writeClickEnabled(true)
        }
    }
}
