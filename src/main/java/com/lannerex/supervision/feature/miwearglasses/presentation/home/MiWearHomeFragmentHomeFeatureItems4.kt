/*
 * Click handler for the scan-to-pay tile. It blocks with a toast during a live stream; otherwise
 * it opens the payment home route and tracks a "scan_pay" click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic

internal class MiWearHomeFragmentHomeFeatureItems4(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        if (isLiveStreaming.value) {
            // No statistic is sent on the blocked path, only after navigation.
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }

        HexaRouter.Alipay.navigateToAliPayHome(fragment)
        O95Statistic.trackHomeClick("scan_pay")

    }
}
