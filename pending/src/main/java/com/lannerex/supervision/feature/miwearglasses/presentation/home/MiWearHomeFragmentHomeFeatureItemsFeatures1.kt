/*
 * Click handler for the voice recording tile. It refuses with a toast while a live stream runs and
 * asks for a device update when recording is reported unsupported. Otherwise it opens the record
 * screen and logs the click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic

internal class MiWearHomeFragmentHomeFeatureItemsFeatures1(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment,
    private val supportRecord: Boolean?
) : Function0<Unit> {
    override fun invoke() {
        // The streaming check runs first, so a live stream takes priority over the update prompt.
        if (isLiveStreaming.value) {
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }
        // Only an explicit false blocks the feature; an unknown state lets it through.
        if (supportRecord == false) {
            fragment.launchToast(
                AppResources.StringIds.libs_please_update_device
            )
        } else {
            HexaRouter.MiSpeechHub.navigateToRecord(act = fragment)
            // The click is tracked only after navigation is requested, never on either toast path.
            O95Statistic.trackHomeClick("voice_recording")
        }
    }
}
