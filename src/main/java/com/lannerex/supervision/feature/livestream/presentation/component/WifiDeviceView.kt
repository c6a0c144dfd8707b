/*
 * Compose pieces for a Wi-Fi device screen: a link to a new-network setup screen, rows for saved
 * and unsaved networks, and the scanning, scan-failed and scan-result views. ScanListView collects
 * the view model's state and passes the saved, unsaved and active networks to
 * WifiDeviceScanListContent, which fills a LazyColumn. Tapping a row reports back through the
 * onWifiSelect callback with a flag. The ignore action on a saved row sends a RemoveWifiConfig
 * event to the view model. Every clickable element here uses clickDebounce with the same 1000
 * argument.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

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
import androidx.constraintlayout.compose.ConstraintLayout

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceEvent
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceViewModel
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import timber.log.Timber
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.xiaomi.wear.protobuf.nano.SystemProtos.WiFiConfig

import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize1002
import app.theme.dpSize118

/**
 * Shows a tappable label that opens the screen for configuring a new network, starting from the
 * given fragment.
 */
@Composable
fun ConfigNewNetWork(wifiDeviceFragment: WifiDeviceFragment) {
    val configNewNetwork = stringResource(R.string.wifi_device_config_new_network)
    Text(
        text = configNewNetwork,
        modifier = Modifier
            .padding(
                start = SizeTokens.dpSize20,
                top = SizeTokens.dpSize20,
                end = SizeTokens.dpSize20,
                bottom = SizeTokens.dpSize20
            )
            .clickDebounce(1000) {
                Timber.d("ConfigNewNetWork")
                // The fragment is handed to the router, which performs the navigation from it.
                LiveRouter.LiveDevice.navigatorToConfigNewNetworkFragment(wifiDeviceFragment)
            },
        color = ColorPalette.palette115,
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W400
    )
}

/**
 * Draws a row for a saved network. It shows a selected icon when the row is the active network,
 * and an ignore action otherwise.
 */
@Composable
internal fun LocalItem(
    config: WiFiConfig,
    activeInfo: WiFiConfig?,
    viewModel: WifiDeviceViewModel,
    onWifiSelect: (config: WiFiConfig, show: Boolean) -> Unit
) {
    val ssid = config.basicInfo.ssid
    // The active network is matched by SSID alone. When activeInfo is null, the safe calls yield
    // null, so a row with a non-null SSID is not active.
    val isActive = ssid == activeInfo?.basicInfo?.ssid
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .height(SizeTokens.dpSize89)
        .clickDebounce(1000) {
            // Tapping the active row does nothing. Other saved rows call onWifiSelect with show
            // set to true, while OtherItem always passes false.
            if (!isActive) onWifiSelect(config, true)
        }) {
        // Three references are created, but the branches below are exclusive: each composition
        // uses either label or button, never both.
        val (title, label, button) = createRefs()

        Text(
            text = config.basicInfo.ssid,
            modifier = Modifier.constrainAs(title) {
                // The title is centred vertically by linking to both the parent's top and bottom,
                // and is inset from the start edge.
                start.linkTo(parent.start, SizeTokens.dpSize20)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400
            )
        )

        if (isActive) {
            Image(
                painter = painterResource(id = R.drawable.ic_network_select),
                contentDescription = "wifi_label",
                modifier = Modifier
                    .constrainAs(label) {
                        // The icon sits near the top of the title and is pinned to the parent's
                        // end edge.
                        top.linkTo(title.top, SizeTokens.dpSize5)
                        end.linkTo(parent.end, SizeTokens.dpSize20)
                    }
                    .size(SizeTokens.dpSize183)
            )
        } else {
            Text(
                text = stringResource(id = R.string.libs_ignore),
                modifier = Modifier
                    .constrainAs(button) {
                        // The ignore text is placed under the title and aligned with its start
                        // edge.
                        start.linkTo(title.start)
                        top.linkTo(title.bottom, SizeTokens.dpSize20)
                    }
                    .padding(SizeTokens.dpSize20)
                    .clickDebounce(1000) {
                        // Only the event is sent here. Removing the config and updating the list
                        // are left to the view model's handling of RemoveWifiConfig.
                        viewModel.sendEvent(WifiDeviceEvent.RemoveWifiConfig(config))
                    },
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400
                )
            )
        }
    }
}

/**
 * Draws a row for an unsaved network: just its SSID, with the whole row clickable.
 */
@Composable
internal fun OtherItem(config: WiFiConfig, onWifiSelect: (config: WiFiConfig, show: Boolean) -> Unit) {
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .height(SizeTokens.dpSize89)
        .clickDebounce(1000) {
            // Unsaved rows always pass show as false, whatever network they hold.
            onWifiSelect(config, false)
        }) {
        val (title) = createRefs()
        Text(
            text = config.basicInfo.ssid,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, SizeTokens.dpSize20)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400
            )
        )
    }
}

/**
 * Shows a failure animation and message, with the column horizontally centred and offset from the
 * top.
 */
@Composable
internal fun ScanFailedView(modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        val (box) = createRefs()

        Column(
            modifier = Modifier.constrainAs(box) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top, SizeTokens.dpSize118)
            }, Arrangement.Top, Alignment.CenterHorizontally
        ) {
            // The composition is loaded from the failed.json asset. Because iterations is 1, the
            // animation plays once and then stops on its last frame.
            val failedLottie by rememberLottieComposition(spec = LottieCompositionSpec.Asset("failed.json"))
            LottieAnimation(
                composition = failedLottie,
                modifier = Modifier
                    .width(SizeTokens.dpSize80)
                    .height(SizeTokens.dpSize1002),
                iterations = 1
            )
            val scanFailed = stringResource(R.string.libs_wifi_config_scan_failed)
            Text(
                text = scanFailed,
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W400
                )
            )
        }
    }
}

/**
 * Renders the scan results as a scrolling list that follows the view model's state.
 */
@Composable
internal fun ScanListView(
    viewModel: WifiDeviceViewModel,
    modifier: Modifier,
    onWifiSelect: (config: WiFiConfig, show: Boolean) -> Unit,
    wifiDeviceFragment: WifiDeviceFragment
) {
    // collectAsState makes this composable recompose whenever mState emits. The three fields below
    // are all read from the same emitted value, so they always match each other.
    val uiState = viewModel.mState.collectAsState()
    val savedWiFi = uiState.value.savedWiFi
    val unsavedWiFi = uiState.value.unsavedWiFi
    val activeInfo = uiState.value.activeInfo
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        val (list) = createRefs()

        // The list is centred horizontally and linked to both the top and bottom of the parent.
        LazyColumn(modifier = Modifier.constrainAs(list) {
            centerHorizontallyTo(parent)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }) {
            // WifiDeviceScanListContent returns a function. It is called with this LazyColumn's
            // LazyListScope as the receiver, so the items it declares go into this list.
            WifiDeviceScanListContent(
                savedWiFi,
                unsavedWiFi,
                activeInfo,
                viewModel,
                onWifiSelect,
                wifiDeviceFragment
            )(this)
        }

    }
}

/**
 * Shows a looping loading animation above a scanning message. The caller's modifier decides its
 * size and position.
 */
@Composable
internal fun ScanningView(modifier: Modifier) {
    Column(
        modifier = modifier,
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        val scanningLottie by rememberLottieComposition(spec = LottieCompositionSpec.Asset("loading.json"))
        // IterateForever keeps the animation running for as long as this view stays in the
        // composition, unlike the single play in ScanFailedView.
        LottieAnimation(
            composition = scanningLottie,
            modifier = Modifier
                .width(SizeTokens.dpSize80)
                .height(SizeTokens.dpSize1002),
            iterations = LottieConstants.IterateForever
        )

        val scanning = stringResource(R.string.libs_scanning_wifi_list)
        Text(
            text = scanning,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400
            )
        )
    }
}
