/*
 * Wraps a Wi-Fi list click as a no-argument function: invoking it disables further clicks, then
 * reports this config with false.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.runtime.MutableState
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * 点击wifi列表
 *
 * config 当前循环的WifiConfig对象 */
class OtherItemWifiSelectAction(
    private val isClickEnabled: MutableState<Boolean>,
    private val onWifiSelect: (SystemProtos.WiFiConfig?, Boolean) -> Unit,
    private val config: SystemProtos.WiFiConfig,
) : () -> Unit {
    override fun invoke() {
        // Clearing the flag first blocks repeat taps until otherItemClickDebounce sets it back to
        // true.
        isClickEnabled.value = false
        onWifiSelect(config, false)
    }
}
