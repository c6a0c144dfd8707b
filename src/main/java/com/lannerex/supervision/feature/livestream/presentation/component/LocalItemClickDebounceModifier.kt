/*
 * Compose modifier that makes an element clickable only once per debounce period, and each click
 * asks the view model to remove the given Wi-Fi config. A remembered flag gates clickable. The
 * click clears it, which restarts the LaunchedEffect keyed on it, and the effect waits and then
 * restores it.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceEvent
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceViewModel
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.delay

class LocalItemClickDebounceModifier(
    private val debouncePeriod: Long,
    private val viewModel: WifiDeviceViewModel,
    private val config: SystemProtos.WiFiConfig,
) {
    @Composable
    fun Modifier.clickDebounce(): Modifier {
        // Remembered per composition, so each element that uses this modifier debounces on its
        // own.
        val isClickEnabled = remember { mutableStateOf(true) }
        // Re-enable clicks once the debounce period has passed
        LaunchedEffect(isClickEnabled.value) {
            if (!isClickEnabled.value) {
                delay(debouncePeriod)
                isClickEnabled.value = true
            }
        }

        // While the flag is false, taps are ignored. With a 500 ms period, a second tap within 500
        // ms does nothing.
        return this.clickable(enabled = isClickEnabled.value) {
            isClickEnabled.value = false
            viewModel.sendEvent(WifiDeviceEvent.RemoveWifiConfig(config))
        }
    }

}
