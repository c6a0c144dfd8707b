/*
 * Handles edits to the password field. It records the new text, clears a flag on the fragment, and
 * recomputes whether commit is allowed, which needs both the SSID and the password.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty

private class ConfigNewNetworkPasswordChangeHandler(
    private val fragment: ConfigNewNetworkFragment,
    private val passwordState: MutableState<String>,
    private val ssidState: MutableState<String>,
    private val commitEnableState: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Resets fragment.wlanPassword to false on every call, before the new password is stored.
        fragment.wlanPassword.value = false
        setPasswordValue(passwordState, it)
        // The password is stored first, so this check reads the new text. For example, SSID "Home"
        // with password "" gives false, and typing "x" makes it true.
        setCommitEnable(
            commitEnableState,
            getSsidValue(ssidState).isNotNullOrEmpty() && getPasswordValue(passwordState).isNotNullOrEmpty(),
        )
    }
}
