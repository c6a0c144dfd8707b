/*
 * A Compose after-sale test screen for the bonded audio-glasses device. It shows a title bar, a
 * description, a product image and four copyable info rows: name, serial, firmware version and
 * battery. It ends with Exit and Start buttons. Device identity comes from
 * viewModel.findBondDevice(), and version, battery and charging are read from the current value of
 * the device operator's stateHolder, cast to SSstateLiveData. Start runs in a fixed order:
 * charging check, ticket check in a lifecycle coroutine, startWork, then navigation to the light
 * page.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.InfoItemWithCopy
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import app.theme.SizeTokens
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import timber.log.Timber
import kotlinx.coroutines.launch

/**
 * Supplies contentView to AfterSaleBaseFragment, and is KodeinAware so its kodein can be handed to
 * viewModel.checkTicket.
 */
class AfterSaleTestToolFragment :
    AfterSaleBaseFragment(),
    KodeinAware {

    /**
     * Resolved from the closest Kodein container and passed to the view model when Start is
     * pressed.
     */
    override val kodein: Kodein by closestKodein()
    private val viewModel by viewModels<AfterSaleTestToolViewModel>()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {

            // The vertical chain is built by constraints: title at the parent top, description
            // below it, image below the description, info column below the image, and the button
            // row pinned to the parent bottom.
            val (titleBar, des, img, deviceInfo, buttonRow) = createRefs()
            CommonTitleBar(
                getString(AudioGlassesResources.StringIds.afterSaleToolTitle),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )
            descriptionText(
                getString(AudioGlassesResources.StringIds.tip_device_connected),
                modifier = Modifier.constrainAs(des) {
                    top.linkTo(titleBar.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            // FillWidth scales the image to the padded width, so its height follows the drawable's
            // aspect ratio.
            Image(
                painterResource(AppResources.DrawableIds.ss2_device_list),
                "product image",
                modifier = Modifier.constrainAs(img){
                    top.linkTo(des.bottom)
                }.padding(
                    start = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    top = SizeTokens.dpSize0,
                    bottom = SizeTokens.dpSize62
                ).fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            Column(
                modifier = Modifier.fillMaxWidth().constrainAs(deviceInfo) {
                    // This 62 margin adds to the image's own 62 bottom padding, giving a larger
                    // gap than either alone.
                    top.linkTo(img.bottom, margin = SizeTokens.dpSize62)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                // default device name followed by the last two MAC bytes without the colon
                val name = stringResource(AudioGlassesResources.StringIds.ss2DefaultName) + " " +
                    viewModel.findBondDevice()?.mac?.takeLast(5)?.replace(":", "")
                InfoItemWithCopy(
                    modifier = Modifier,
                    label = stringResource(AudioGlassesResources.StringIds.afterSaleDeviceName),
                    value = name,
                    showArrow = false,
                    leftWidth = GuidelineType.SevenTenths,
                    onValueCopy = {
                        copyText(name)
                    }
                )

                // Shows an empty string when there is no bonded device or no serial. The copy
                // callback queries the device again at click time rather than reusing the
                // displayed value.
                InfoItemWithCopy(
                    modifier = Modifier,
                    label = stringResource(AudioGlassesResources.StringIds.afterSaleDeviceSN),
                    value = viewModel.findBondDevice()?.sn ?: "",
                    showArrow = false,
                    leftWidth = GuidelineType.SevenTenths,
                    onValueCopy = {
                        copyText(viewModel.findBondDevice()?.sn ?: "")
                    },

                    )

                // Precondition: stateHolder must be an SSstateLiveData or this cast throws. Only
                // the value at composition time is read, so the version and battery rows do not
                // observe later changes themselves.
                val deviceInfo = (viewModel.getDeviceOperator().stateHolder as SSstateLiveData).value
                val version = deviceInfo?.basicInfo?.mainVersion
                InfoItemWithCopy(
                    modifier = Modifier,
                    label = stringResource(AudioGlassesResources.StringIds.afterSaleDeviceVersion),
                    value = version ?: "",
                    showArrow = false,
                    leftWidth = GuidelineType.Half,
                    onValueCopy = {
                        copyText(version ?: "")
                    },
                )
                // A capacity of 85 is shown as "85%", and a missing capacity or missing state
                // gives an empty string.
                val battery = deviceInfo?.basicInfo?.capacity?.let { "$it%" } ?: ""
                InfoItemWithCopy(
                    modifier = Modifier,
                    label = stringResource(AudioGlassesResources.StringIds.afterSaleDeviceBattery),
                    value = battery,
                    showArrow = false,
                    leftWidth = GuidelineType.Half,
                    onValueCopy = {
                        copyText(battery)
                    },
                )
            }
            // Pinned to the bottom with 41 margins on three sides. preferredWrapContent lets the
            // row wrap its buttons while staying within those constraints.
            Row(
                modifier = Modifier.constrainAs(buttonRow){
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                    width = Dimension.preferredWrapContent
                }
            ) {

                // Both buttons use weight(1f), so they split the row width equally before their
                // padding is applied.
                SubmitButton(
                    getString(AudioGlassesResources.StringIds.afterSaleExit),
                    modifier = Modifier.weight(1f).padding(
                        start = SizeTokens.dpSize41,
                        end = SizeTokens.dpSize125
                    ),
                    enable = true,
                    onClick = {
                        goBack()
                    },
                )
                SubmitButton(
                    getString(AudioGlassesResources.StringIds.afterSaleStart),
                    modifier = Modifier.weight(1f).padding(
                        start = SizeTokens.dpSize41,
                        end = SizeTokens.dpSize125
                    ),
                    enable = true,
                    onClick = {
                        if ((viewModel.getDeviceOperator().stateHolder as SSstateLiveData).value?.basicInfo?.charging == true) {
                            launchToast(AudioGlassesResources.StringIds.afterSaleNeedDischarging)
                            return@SubmitButton
                        }

                        lifecycle.coroutineScope.launch {
                            // The ticket must pass before startWork is attempted. When startWork
                            // returns false the screen stays as it is, with no toast.
                            if (!viewModel.checkTicket(kodein)) {
                                launchToast(getString(AudioGlassesResources.StringIds.afterSaleNoTicket))
                                return@launch
                            }
                            if (viewModel.startWork()) {
                                HexaRouter.AudioGlasses.navigateToAfterSaleLightPage(this@AfterSaleTestToolFragment)
                            }
                        }
                    },
                )
            }
        }
    }

    /**
     * Shared by all four copy callbacks: it copies the text to the clipboard and then confirms
     * with a toast.
     */
    private fun copyText(msg: String) {
        InputUtils.copyToClipboard(requireContext(), msg)
        launchToast(getString(AudioGlassesResources.StringIds.libs_copy))
    }

    /**
     * Only delegates to the superclass; all UI comes from contentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
