/*
 * Click handler that, unless a live stream is running, opens the camera coordination guide as a
 * legal-terms web view through HexaRouter and records a home click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.statistic.O95Statistic

internal class MiWearHomeFragmentHomeFeatureItems1(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        if (isLiveStreaming.value) {
            // While streaming, the handler returns after the toast, so neither navigation nor
            // tracking happens.
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }

        // The target is a fixed Permalink, and nothing in this handler changes it per device or
        // state.
        HexaRouter.Web.navigateToLegalTermsWebView(
            fragment,
            LegalTermsAction.Permalink("https://guide.example/html/general/index.html?locale=zh_cn#/glasses/camera_coord_guide"),
            )
        O95Statistic.trackHomeClick("voice_camera_collaboration")

    }
}
