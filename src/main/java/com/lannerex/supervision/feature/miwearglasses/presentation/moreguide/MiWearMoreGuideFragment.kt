/*
 * Shows a "more guide" screen for the bonded glasses: a title bar with back navigation sits above
 * a grid of tip cards, with spacers between the cards. Every grid item spans all columns, so the
 * cards stack in one column. Each card is built by UseTipsCloudManager from the bonded device's
 * model. A click first passes DeviceConnectionGuard.runIfConnected, then navigates through
 * HexaRouter inside runIfCameraJointOff. The bonded device is looked up again on each read of
 * bondDevice, both while the grid is built and when a card is clicked.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.moreguide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.SizeTokens
import app.theme.DP122
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.AiSpeechGuideTitleBar
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.UseTipsCloudManager
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.O95Statistic
import timber.log.Timber

class MiWearMoreGuideFragment : BaseComposeFragment() {

    companion object {
        /**
         * Serves as both the grid's column count and every item's span, so each item fills a whole
         * row. Changing only one of the two would place items side by side or break the span.
         */
        private const val LINE_SPAN = 2
    }

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
        ) {
            // The title bar and the grid are positioned against each other through these
            // references, so both must be created here before their constrainAs blocks.
            val (titleBar, grid) = createRefs()

            AiSpeechGuideTitleBar(
                Modifier.constrainAs(titleBar) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                isImmersive = false,
                titleId = R.string.libs_basic_guide_more
            ) {
                // popBackStack returns false when there is no entry to pop. The result is only
                // logged, so in that case the user stays on this screen.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }

            LazyVerticalGrid(
                modifier = Modifier
                    .constrainAs(grid) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        top.linkTo(titleBar.bottom)
                        bottom.linkTo(parent.bottom)

                        // With top linked to the title bar's bottom and bottom linked to the
                        // parent, fillToConstraints sizes the grid to the space between them. The
                        // grid then scrolls inside that area instead of overlapping the title bar.
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxSize(),
                columns = GridCells.Fixed(LINE_SPAN),
                horizontalArrangement = Arrangement.spacedBy(SizeTokens.DP122),
            ) {
                // A full-row spacer of the default DP122 height goes before each card, this first
                // card included.
                item(span = { GridItemSpan(LINE_SPAN) }) {
                    VerticalSpaced()
                }
                item(span = { GridItemSpan(LINE_SPAN) }) {
                    // The getter queries BlueDeviceDbHelper on every access, so it is read once
                    // into a local here. A null device passes a null model to the card.
                    val bondDevice = bondDevice
                    val deviceCode = bondDevice?.model

                    UseTipsCloudManager(
                        rootKey = "guide_photo",
                        key = "guide_photo_camera",
                        model = deviceCode,
                        descResource = R.string.libs_guide_photo,
                        onContentClick = {
                            DeviceConnectionGuard.runIfConnected {
                                // Navigation runs only inside this nested guard. The statistic
                                // below sits outside it, so a connected-device click is tracked
                                // whether or not this block runs.
                                DeviceConnectionGuard.runIfCameraJointOff {
                                    HexaRouter.AudioGlasses.navigateToPhotoGuide(this@MiWearMoreGuideFragment)
                                }
                                O95Statistic.trackHomeClick(getString(R.string.libs_guide_photo))
                            }
                        })
                }

                item(span = { GridItemSpan(LINE_SPAN) }) {
                    VerticalSpaced()
                }

                item(span = { GridItemSpan(LINE_SPAN) }) {
                    val bondDevice = bondDevice
                    val deviceCode = bondDevice?.model

                    // Every card here shares the rootKey "guide_photo" and differs only in key and
                    // description, so a new card needs its own key.
                    UseTipsCloudManager(
                        rootKey = "guide_photo",
                        key = "guide_music",
                        model = deviceCode,
                        descResource = R.string.libs_guide_music,
                        onContentClick = {
                            DeviceConnectionGuard.runIfConnected {
                                DeviceConnectionGuard.runIfCameraJointOff {
                                    HexaRouter.AudioGlasses.navigateToMusicGuide(this@MiWearMoreGuideFragment)
                                }
                                O95Statistic.trackHomeClick(getString(R.string.libs_guide_music))
                            }
                        }
                    )
                }

                // The serial is read once, when the grid content is built. The lens spacer and
                // card are added only when DeviceCodeChecker.isLegacySn returns false for it.
                val sn = bondDevice?.sn ?: ""
                if (!DeviceCodeChecker.isLegacySn(sn)) {
                    item(span = { GridItemSpan(LINE_SPAN) }) {
                        VerticalSpaced()
                    }
                    item(span = { GridItemSpan(LINE_SPAN) }) {
                        val bondDevice = bondDevice
                        val deviceCode = bondDevice?.model

                        UseTipsCloudManager(
                            rootKey = "guide_photo",
                            key = "adaptive_lenses",
                            model = deviceCode,
                            descResource = if (DeviceCodeChecker.isSpecialSn(this@MiWearMoreGuideFragment.bondDevice?.sn ?: "")) {
                                R.string.libs_adaptive_mutable_lenses
                            } else {
                                R.string.libs_adaptive_lenses
                            },
                            onContentClick = {
                                DeviceConnectionGuard.runIfConnected {
                                    DeviceConnectionGuard.runIfCameraJointOff {
                                        HexaRouter.AudioGlasses.navigateToLensAdjustGuide(this@MiWearMoreGuideFragment)
                                    }
                                    // The same isSpecialSn choice is repeated at click time, so
                                    // the tracked label matches the shown description as long as
                                    // the default bonded device has not changed since composition.
                                    val string = if (DeviceCodeChecker.isSpecialSn(this@MiWearMoreGuideFragment.bondDevice?.sn ?: "")) {
                                        getString(R.string.libs_adaptive_mutable_lenses)
                                    } else {
                                        getString(R.string.libs_adaptive_lenses)
                                    }
                                    O95Statistic.trackHomeClick(string)
                                }
                            }
                        )
                    }
                }

                item(span = { GridItemSpan(LINE_SPAN) }) {
                    VerticalSpaced()
                }

                item(span = { GridItemSpan(LINE_SPAN) }) {
                    val bondDevice = bondDevice
                    val deviceCode = bondDevice?.model

                    UseTipsCloudManager(
                        rootKey = "guide_photo",
                        key = "guide_phone",
                        model = deviceCode,
                        descResource = R.string.libs_guide_call,
                        onContentClick = {
                            DeviceConnectionGuard.runIfConnected {
                                DeviceConnectionGuard.runIfCameraJointOff {
                                    HexaRouter.AudioGlasses.navigateToCallUsageGuide(this@MiWearMoreGuideFragment)
                                }
                                O95Statistic.trackHomeClick(getString(R.string.libs_guide_call))
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Draws a full-width vertical gap. Its default height equals the grid's horizontal spacing
     * token, DP122.
     */
    @Composable
    private fun VerticalSpaced(height: Dp = SizeTokens.DP122) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(height)
        )
    }

    /**
     * Nothing is cached: each read calls getDefaultBondDevice, so composition and click handlers
     * always see the current default bonded device. It may be null, which every caller handles
     * with safe calls.
     */
    val bondDevice: BondDevice?
        get() {
            return BlueDeviceDbHelper.getDefaultBondDevice()
        }
}
