/*
 * Shows a bottom sheet of Wi-Fi networks from a scan and picks one of three bodies from the view
 * model's scan state. WiFiScanListDialog collects mState from MiWearWlanSettingViewModel and shows
 * ScanningView, ScanFailedView or ScanListView; the list view collects the same flow again to read
 * the saved, unsaved and active networks. A row tap goes up through onWifiSelect with the tapped
 * config and a connected flag. Removing a saved network is sent to the view model as an event, and
 * both cancel buttons get their click handler from ScanFailedViewRetryAction(viewModel). Apart
 * from remembered Lottie compositions, no state is kept here; it all comes from the view model's
 * state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.ScanState
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.xiaomi.wear.protobuf.nano.SystemProtos
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Row for a saved network: a tap on the row reports it upward, and a saved network that is not
 * connected also offers an ignore action that removes its config.
 */
@Composable
fun LocalItem(
    config: SystemProtos.WiFiConfig,
    activeInfo: SystemProtos.WiFiConfig?,
    viewModel: MiWearWlanSettingViewModel,
    onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit,
) {
    val ssid = config.basicInfo.ssid
    // When nothing is connected activeInfo is null, so activeSsid is null; a row with ssid
    // "HomeNet" then compares "HomeNet" == null, isActive is false and the row shows the ignore
    // text. If two saved configs share the connected SSID, both rows count as active.
    val activeSsid = activeInfo?.basicInfo?.ssid
    // The saved network is the one currently connected when the SSIDs match
    val isActive = ssid == activeSsid

    // The row height is fixed, so every saved and unsaved row takes the same vertical space in the
    // list.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize89)
            .clickDebounce {
                // isActive is passed so the caller can tell a tap on the connected network from a
                // tap on one that is only saved.
                onWifiSelect(config, isActive)
            }
    ) {
        // All three references are created even though each row lays out only two of them, since
        // the image and the ignore text are exclusive.
        val (wifiNameText, wifiCurrentImage, ignoreText) = createRefs()

        Text(
            text = ssid,
            modifier = Modifier.constrainAs(wifiNameText) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette79,
                fontSize = SizeTokens.dpSize240,
                fontWeight = FontWeight.Normal
            )
        )

        // A connected network gets the current-network icon and no ignore action, so it cannot be
        // removed from this row.
        if (isActive) {
            Image(
                painter = painterResource(AppResources.DrawableIds.ic_wifi_current),
                contentDescription = "wifi_label",
                modifier = Modifier
                    .constrainAs(wifiCurrentImage) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(SizeTokens.dpSize18)
            )
        } else {
            Text(
                text = stringResource(AppResources.StringIds.libs_ignore),
                modifier = Modifier
                    .constrainAs(ignoreText) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(SizeTokens.dpSize8)
                    .clickDebounce {
                        // Removal is sent as an event with the whole config; the list shrinks only
                        // once the view model publishes a new savedWiFi list in mState.
                        viewModel.sendEvent(MiWearWlanSettingEvent.RemoveWifiConfig(config))
                    },
                style = TextStyle(
                    color = ColorPalette.secondaryText,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}

/**
 * Row for a network found by the scan but not saved; it only shows the SSID and has no remove
 * action.
 */
@Composable
fun OtherItem(
    config: SystemProtos.WiFiConfig,
    onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit
) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize89)
            .clickDebounce {
                // An unsaved network is never the connected one here, so the flag is always false.
                onWifiSelect(config, false)
            }
    ) {
        val (wifiNameText) = createRefs()

        Text(
            text = config.basicInfo.ssid,
            modifier = Modifier.constrainAs(wifiNameText) {},
            style = TextStyle(
                color = ColorPalette.palette79,
                fontSize = SizeTokens.dpSize240,
                fontWeight = FontWeight.Normal
            )
        )
    }
}

/**
 * Body shown when the scan state is CompletedState: a one-shot failure animation and message above
 * a bottom-anchored cancel button.
 */
@Composable
fun ScanFailedView(
    viewModel: MiWearWlanSettingViewModel,
    modifier: Modifier
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        val (imageColumn, cancelButton) = createRefs()

        Column(
            modifier = Modifier.constrainAs(imageColumn) {},
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Until the asset is loaded the composition is null and LottieAnimation draws nothing,
            // so the message text can show before the animation does.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.Asset("failed.json")
            )

            // iterations = 1 plays the failure animation once and leaves it on its last frame,
            // unlike the looping scanning animation.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .width(width = SizeTokens.dpSize136)
                    .height(height = 235.dp),
                iterations = 1
            )

            Text(
                text = stringResource(AppResources.StringIds.libs_wifi_config_scan_failed),
                style = TextStyle(
                    color = ColorPalette.palette79,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.Normal
                )
            )
        }

        // The cancel button's click handler is built by ScanFailedViewRetryAction from the view
        // model, the same call the list view uses for its cancel button.
        SubmitButton(
            text = stringResource(AppResources.StringIds.libs_cancel),
            modifier = Modifier
                .constrainAs(cancelButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(
                    start = SizeTokens.dpSize16,
                    top = SizeTokens.dpSize24,
                    end = SizeTokens.dpSize16,
                    bottom = SizeTokens.dpSize16
                ),
            enable = true,
            textColor = ColorPalette.palette79,
            onClick = ScanFailedViewRetryAction(viewModel),
            enableColors = listOf(
                ColorPalette.palette01,
                ColorPalette.palette02
            )
        )
    }
}

/**
 * Body for every scan state other than Idle and Completed: a title, the scrollable list, a help
 * link and a cancel button, all read from the view model's state.
 */
@Composable
fun ScanListView(
    viewModel: MiWearWlanSettingViewModel,
    modifier: Modifier,
    onWifiHelpClick:() -> Unit,
    onWifiSelect:(SystemProtos.WiFiConfig, Boolean) -> Unit

) {
    // Collecting here, not taking lists from the caller, means this view recomposes on its own
    // whenever the scan results in mState change.
    val state by viewModel.mState.collectAsState()
    val savedList = state.savedWiFi
    val unsavedList = state.unsavedWiFi
    val activeInfo = state.activeInfo

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // Vertical order from the bottom: the cancel button sits at the parent bottom, the help
        // text above it, and the list fills what is left under the title.
        val (
            titleText,
            wifiListColumn,
            notFoundText,
            cancelButton,
        ) = createRefs()

        titleTextSp17W500(
            text = stringResource(AppResources.StringIds.libs_select_network),
            modifier = Modifier
                .constrainAs(titleText) {}
                .padding(
                    start = SizeTokens.dpSize20,
                    top = SizeTokens.dpSize24,
                    end = SizeTokens.dpSize20
                ),
        )

        // The list fills the space between the title and the help text
        LazyColumn(
            modifier = Modifier.constrainAs(wifiListColumn) {
                top.linkTo(titleText.bottom)
                bottom.linkTo(notFoundText.top)
                height = Dimension.fillToConstraints
            }
        ) {
            // Saved networks are always listed first, followed by unsaved ones; an empty list adds
            // no rows, so with both empty the area between title and help text stays blank.
            items(savedList) { config ->
                LocalItem(config, activeInfo, viewModel, onWifiSelect)
            }
            items(unsavedList) { config ->
                OtherItem(config, onWifiSelect)
            }
        }

        // Tapping the help text only calls onWifiHelpClick; what it opens is left to the caller.
        Text(
            text = stringResource(AppResources.StringIds.libs_wifi_not_fond),
            modifier = Modifier
                .constrainAs(notFoundText) {
                    bottom.linkTo(cancelButton.top)
                }
                .clickDebounce {
                    onWifiHelpClick()
                },
            style = TextStyle(
                color = ColorPalette.palette05,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline
            )
        )

        // Same cancel handler as the failure view, with wider side padding and a smaller top gap.
        SubmitButton(
            text = stringResource(AppResources.StringIds.libs_cancel),
            modifier = Modifier
                .constrainAs(cancelButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(
                    start = SizeTokens.dpSize24,
                    top = SizeTokens.dpSize8,
                    end = SizeTokens.dpSize24,
                    bottom = SizeTokens.dpSize24
                ),
            enable = true,
            onClick = ScanFailedViewRetryAction(viewModel),
            enableColors = listOf(
                ColorPalette.palette01,
                ColorPalette.palette02
            )
        )
    }
}

/**
 * Body shown while the scan state is IdleState: a looping loading animation over a scanning
 * message.
 */
@Composable
fun ScanningView(
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        val composition by rememberLottieComposition(
            LottieCompositionSpec.Asset("loading.json")
        )

        // IterateForever keeps the animation running until the scan state changes and this view
        // leaves the composition.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .width(width = SizeTokens.dpSize136)
                .height(height = 235.dp),
            iterations = LottieConstants.IterateForever
        )

        Text(
            text = stringResource(AppResources.StringIds.libs_scanning_wifi_list),
            style = TextStyle(
                color = ColorPalette.palette79,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.Normal
            )
        )
    }
}


/**
 * Entry point: shows the bottom sheet and switches its body by scan state; row taps and the help
 * tap are passed through to the caller's callbacks.
 */
@Composable
fun WiFiScanListDialog(
    showPopup:Boolean,
    viewModel: MiWearWlanSettingViewModel,
    onWifiHelpClick:() -> Unit,
    onWifiSelect:(SystemProtos.WiFiConfig, Boolean) -> Unit
) {
    // Recomposes the sheet whenever mState emits, which is what switches the body from scanning to
    // failed or to the list.
    val state by viewModel.mState.collectAsState()

    // The sheet shows only while the view model's showScanListDialog flag and the caller's
    // showPopup flag are both true; if either is false it is hidden.
    BottomSheet(
        visible = state.showScanListDialog && showPopup,
        onDismiss = { },
    ) {
        // The body has a fixed height, so the list, failure and scanning views all lay out within
        // the same height.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize153)
        ) {
            // Branch order matters only for the fallback: any scan state besides IdleState and
            // CompletedState, including states added later, shows the list.
            when {
                // Idle: the scan was started and no result came yet. Completed: it ended with
                // nothing found (or timed out). Otherwise the scanned list is shown.
                state.scanState == ScanState.IdleState -> {
                    ScanningView(modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize153))
                }

                state.scanState == ScanState.CompletedState -> {
                    // Only the view model is passed; the failure view sizes itself with
                    // fillMaxWidth and fillMaxHeight inside the fixed body.
                    ScanFailedView(viewModel = viewModel, modifier = Modifier)
                }

                else -> {
                    // The two callbacks are passed by position, so they must stay in the order
                    // onWifiHelpClick then onWifiSelect to match ScanListView's parameters.
                    ScanListView(viewModel = viewModel, modifier = Modifier, onWifiHelpClick,onWifiSelect)
                }
            }
        }
    }
}
