/*
 * Click handler that turns off further clicks through the shared flag, writes a debug log line,
 * then navigates from the given Wi-Fi device fragment to the config-new-network screen.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment
import timber.log.Timber

class ConfigNewNetWorkDebounceClick(
    private val isClickEnabled: MutableState<Boolean>,
    private val wifiDeviceFragment: WifiDeviceFragment,
) : Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before navigating, so a quick second tap cannot navigate twice until
        // ConfigNewNetWorkDebounceDelay sets it back.
        isClickEnabled.value = false
        Timber.d("ConfigNewNetWork")
        LiveRouter.LiveDevice.navigatorToConfigNewNetworkFragment(wifiDeviceFragment)
    }
}
