/*
 * Supplies a Compose click modifier that disables itself after a click and enables itself again
 * after debouncePeriod milliseconds, using remembered state and a keyed effect.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import timber.log.Timber

/**
 * 防抖点击Modifier扩展
 *
 * @param debouncePeriod 防抖时间间隔
 */
class ClickDebounceModifier(private val debouncePeriod: Long) {

    @Composable
    fun Modifier.clickDebounce(): Modifier {
        // Remembered per call site, so a disabled window survives recomposition.
        val isClickEnabled = remember { mutableStateOf(true) }

        // Keying the effect on the flag restarts it on each toggle. With debouncePeriod 500, a
        // click disables clicks, waits 500 ms, then enables them again.
        LaunchedEffect(isClickEnabled.value) {
            if (!isClickEnabled.value) {
                kotlinx.coroutines.delay(debouncePeriod)
                isClickEnabled.value = true
            }
        }

        return this.clickable(
            enabled = isClickEnabled.value,
            onClick = {
                isClickEnabled.value = false
                Timber.d("")
            }
        )
    }
}
