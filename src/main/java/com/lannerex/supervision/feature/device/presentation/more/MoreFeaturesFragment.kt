/*
 * Builds a full-width Compose screen with a title bar and two arrow rows stacked beneath it. The
 * title bar's back action pops the navigation stack and logs the result. The first row opens the
 * screenshot screen. The second row runs a device check and routes to one of two screens depending
 * on whether the check reports a connection.
 */
package com.lannerex.supervision.feature.device.presentation.more

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes as TitleArrow
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens
import timber.log.Timber

class MoreFeaturesFragment : BaseComposeFragment() {
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each reference is used by exactly one constrainAs below, so any composable added to
            // this layout needs its own reference here.
            val (titleBar, screenshot, alive) = createRefs()

            CommonTitleBar(
                title = getString(R.string.deviceMoreFeatures),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }
            ) {
                // popBackStack returns whether a destination was actually popped; that boolean is
                // only logged, with no fallback when nothing was popped.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }

            TitleArrow(
                modifier = Modifier.constrainAs(screenshot) {
                    // Only the screenshot row gets the top margin; the alive row attaches directly
                    // to the screenshot row's bottom, so the two rows sit flush.
                    top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                title = stringResource(R.string.screenshot)
            ) {
                // The qualified this is required because a bare this inside the ConstraintLayout
                // content lambda refers to the layout scope, not the fragment.
                HexaRouter.Device.navigateToScreenshot(this@MoreFeaturesFragment)
            }
            TitleArrow(
                modifier = Modifier.constrainAs(alive) {
                    top.linkTo(screenshot.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                title = stringResource(R.string.deviceAlive)
            ) {
                checkDeviceState()
            }
        }
    }

    private fun checkDeviceState() {
        // The callback receives the check result: true navigates to the Alive more-features
        // screen, false to the aliving screen.
        DeviceCheckLauncher.showDeviceCheck(this, DeviceCheckAction.MoreFeature) { connected ->
            if (connected) {
                HexaRouter.Alive.navigateToMoreFeatures(this)
            } else {
                HexaRouter.Alive.navigateToAliving(this)
            }
        }
    }
}
