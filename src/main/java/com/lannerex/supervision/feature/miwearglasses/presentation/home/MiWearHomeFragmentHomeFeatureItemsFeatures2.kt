/*
 * Click handler for the translation tile. It checks streaming first, then whether the device
 * supports the speech hub, and either shows a toast or opens the speech hub and logs a
 * "voice_translate" click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic

internal class MiWearHomeFragmentHomeFeatureItemsFeatures2(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment,
    private val supportHub: Boolean?
) : Function0<Unit> {
    override fun invoke() {


        if (isLiveStreaming.value) {
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }

        // A null supportHub counts as supported. Only an explicit false shows the update prompt,
        // and that path logs nothing.
        if (supportHub == false) {
            fragment.launchToast(
                AppResources.StringIds.libs_please_update_device
            )
        } else {
            HexaRouter.MiSpeechHub.navigateToSpeechHub(fragment)
            O95Statistic.trackHomeClick("voice_translate")
        }
    }
}
