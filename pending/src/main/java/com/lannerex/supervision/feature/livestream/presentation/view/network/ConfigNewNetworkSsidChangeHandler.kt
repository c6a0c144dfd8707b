/*
 * Handles edits to the SSID field. It stores the text, recomputes commit enablement from both
 * fields, and may ask the view model for the current Wi-Fi password of the new SSID.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty

private class ConfigNewNetworkSsidChangeHandler(
    private val fragment: ConfigNewNetworkFragment,
    private val ssidState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val commitEnableState: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        setSsidValue(ssidState, it)
        // Commit is enabled only when getSsidValue and getPasswordValue both pass
        // isNotNullOrEmpty. Clearing the SSID disables it even if a password is present.
        setCommitEnable(
            commitEnableState,
            getSsidValue(ssidState).isNotNullOrEmpty() && getPasswordValue(passwordState).isNotNullOrEmpty(),
        )
        // The password lookup is sent only when the nearbyManager brand check returns true. It
        // uses the SSID just stored, not the previous one.
        if (fragment.nearbyManager.isXiaomiBrand()) {
            fragment.viewModel.onEvent(ConfigNewNetworkEvent.GetCurrentWifiPassword(getSsidValue(ssidState)))
        }
    }
}
