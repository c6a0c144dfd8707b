package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Applies a Wi-Fi config picked from the scan results and records the pick.
 */
class WifiConfigSelectedAction(
    private val fragment: MiWearWlanSettingFragment
) : (SystemProtos.WiFiConfig, Boolean) -> Unit {
    override fun invoke(
        config: SystemProtos.WiFiConfig,
        save: Boolean
    ) {
        // The fragment itself is the coroutine scope
        fragment.launch(Dispatchers.Main) {
            // These state writes run on the main dispatcher because they feed the UI.
            fragment.wlanSsid.value = config.basicInfo.ssid
            fragment.wlanPassword.value = true
            fragment.delaOnSelectedWifiConfigAction(config)
            // Tracking happens after the UI state is updated. It passes save as haveSaved, and the
            // position name is empty.
            val (placeIn, placeId) = O95Statistic.wifiSearchStartPair
            O95Statistic.trackClick(
                name = placeIn,
                tip = placeId,
                positionName = "",
                includeSaved = true,
                haveSaved = save
            )
        }
    }
}
