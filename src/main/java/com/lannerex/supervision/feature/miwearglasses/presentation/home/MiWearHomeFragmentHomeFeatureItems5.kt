/*
 * Click handler for the parking tile. With no live stream it opens the parking home route;
 * otherwise it shows the device-living toast and stops.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

internal class MiWearHomeFragmentHomeFeatureItems5(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        if (isLiveStreaming.value) {
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }

        // No statistic is recorded for this tile on either path.
        HexaRouter.Alipay.navigateToAliPayParkingHome(fragment)
    }
}
