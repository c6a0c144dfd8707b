package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * Livestream tile handler. Unlike the other tiles, it never blocks while streaming.
 */
internal class MiWearHomeFragmentHomeFeatureItems6(
    private val isFirmwareStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : Function0<Unit> {

    override fun invoke() {
        // Go straight to the running stream only when both the firmware and the view model report it.
        if (isFirmwareStreaming.value && fragment.viewModel.liveStreamManager.isActiveState) {
            HexaRouter.GoToStreamLiving.navigateToOnLiving(fragment)
        } else {
            // Any disagreement between the two sources falls back to the base live screen.
            HexaRouter.BaseLive.navigateToBaseLive(fragment)
        }
        O95Statistic.trackLivestreamButtonClick()
    }
}
