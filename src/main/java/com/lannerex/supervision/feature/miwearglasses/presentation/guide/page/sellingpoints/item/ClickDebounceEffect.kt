/*
 * Makes an element clickable only while an idle flag is set. A click clears the flag and runs the
 * action, and a keyed effect sets the flag again after the cooldown.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * It is published so that the public inline wrapper can call it.
 */
@PublishedApi
internal fun Modifier.rememberClickDebounceModifier(
    debouncePeriod: Long,
    onConfirm: () -> Unit
): Modifier = composed {
    // 1. 握手状态：true 表示“空闲”，false 表示“冷却中”
    val isClickEnabled = remember { mutableStateOf(true) }

    // 2. 冷却计时：状态变为 false 时启动，计时结束后恢复空闲
    LaunchedEffect(isClickEnabled.value) {
        // With 500 ms, a click at t=0 blocks clicks until about t=500. Setting the flag back to
        // true changes the effect's key, and the relaunched effect then does nothing.
        if (!isClickEnabled.value) {
            delay(debouncePeriod)
            isClickEnabled.value = true // 3. 冷却结束，恢复空闲
        }
    }

    // 4. 真正的 Modifier 逻辑：仅在空闲时可点击
    this.clickable(
        enabled = isClickEnabled.value
    ) {
        // 5. 执行“真正的点击动作”
        isClickEnabled.value = false // 立刻陷入冷却
        onConfirm()                  // 执行传入的动作
    }
}
