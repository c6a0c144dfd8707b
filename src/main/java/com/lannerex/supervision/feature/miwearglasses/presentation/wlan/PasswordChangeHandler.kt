/*
 * Handles edits to the password field and keeps the shared password and submit-enabled states in
 * step with the SSID state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.statistic.O95Statistic

internal class PasswordChangeHandler(
    private val fragment: MiWearWlanSettingFragment,
    private val passwordValue: MutableState<String>,
    private val ssidValue: MutableState<String>,
    private val commitEnable: MutableState<Boolean>,
) {
    operator fun invoke(it: String) {
        // Any manual edit clears the fragment's wlanPassword flag, which SelectNetWorkAction sets
        // to true.
        fragment.wlanPassword.value = false
        passwordValue.value = it
        // Submit is enabled only when both fields are non-empty; for example, a filled SSID with a
        // cleared password gives false.
        commitEnable.value =
            ssidValue.value.isNotNullOrEmpty() && passwordValue.value.isNotNullOrEmpty()
        O95Statistic.trackWifiSettingsClick("wifi_password_input")
    }
}
