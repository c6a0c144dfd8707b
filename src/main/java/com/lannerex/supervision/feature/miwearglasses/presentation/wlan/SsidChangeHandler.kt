/*
 * Handles edits to the SSID field. It updates the shared SSID and submit-enabled states and, when
 * the nearbyManager brand check passes, asks the view model for a stored password.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.statistic.O95Statistic

internal class SsidChangeHandler(
    private val fragment: MiWearWlanSettingFragment,
    private val ssidValue: MutableState<String>,
    private val passwordValue: MutableState<String>,
    private val commitEnable: MutableState<Boolean>,
) {
    operator fun invoke(it: String) {
        ssidValue.value = it
        // Uses the same both-non-empty rule as PasswordChangeHandler, evaluated after the new SSID
        // is stored so the check sees the latest text.
        commitEnable.value =
            ssidValue.value
                .isNotNullOrEmpty() && passwordValue.value.isNotNullOrEmpty()
        // Each keystroke that passes the brand check sends a fresh GetCurrentWifiPassword event
        // carrying the updated SSID.
        if (fragment.nearbyManager.isXiaomiBrand())
            fragment.viewModel.sendEvent(
                MiWearWlanSettingEvent.GetCurrentWifiPassword(
                    ssidValue.value
                )
            )
        O95Statistic.trackWifiSettingsClick("wifi_name_input")
    }

}
