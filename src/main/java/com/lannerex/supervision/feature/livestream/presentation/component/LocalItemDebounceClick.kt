/*
 * Click handler that clears the shared click flag on every tap. It calls onWifiSelect with the
 * config and true only when the item is not active.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.runtime.MutableState
import com.xiaomi.wear.protobuf.nano.SystemProtos

class LocalItemDebounceClick(
    private val isClickEnabled: MutableState<Boolean>,
    private val isActive: Boolean,
    private val onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit,
    private val config: SystemProtos.WiFiConfig,

) : Function0<Unit> {
    override fun invoke() {
        // Cleared even for an active item, so that item also waits out the debounce.
        isClickEnabled.value = false
        if (!isActive)
            onWifiSelect(config, true)
    }


}
