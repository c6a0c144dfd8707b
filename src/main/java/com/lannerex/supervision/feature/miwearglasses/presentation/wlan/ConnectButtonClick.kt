/*
 * Handles a press on the connect button. It first records the click. It then either shows a toast
 * while a live stream is active, or sends the typed SSID and password to the fragment as a PSK
 * Wi-Fi config.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic

internal class ConnectButtonClick(
    private val fragment: MiWearWlanSettingFragment,
    private val ssidValue: MutableState<String>,
    private val passwordValue: MutableState<String>
) {
    operator fun invoke() {
        O95Statistic.trackWifiSettingsClick("connect_button")

        // No Wi-Fi config is sent while LiveStreamManager reports an active stream; in that case
        // the user sees only the deviceALiving toast.
        if (LiveStreamManager.getInstance().isActiveState) {
            fragment.launchToast(AppResources.AppStringsCompat.deviceALiving)
        } else {
            fragment.sendWifiConfig(
                SetWiFIConfig.ConfigData.PskData(
                    ssidValue.value, passwordValue.value
                )
            )
            // The connect-begin report runs only on the sending branch, after sendWifiConfig has
            // returned.
            O95Statistic.reportWifiConnectBegin()
        }
    }
}
