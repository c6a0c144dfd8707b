/*
 * Draws the header of the glasses home screen: the device nickname, a battery readout with a
 * charging icon and a progress bar, and a connection tip line. DeviceStateView reads the home
 * state and the optional O95State, takes deviceStatus and deviceState out of it, and passes them
 * down to BatteryManager and DeviceConnectTip; DeviceName gets only the bonded device info.
 * Battery numbers appear only while the state counts as channel success; otherwise the text reads
 * "--" and the bar is empty. A long press on the name reaches the caller's callback only after the
 * network and channel checks pass.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aivs.utils.NetWorkUtil
import com.xiaomi.wear.protobuf.nano.SystemProtos
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize822

/**
 * Both the outer State and its value may be null; either way o95State is null, so deviceStatus and
 * state are null too and the children render the disconnected tip and the "--" battery text. The
 * State values are read during composition, so a change to either one recomposes this view.
 */
@Composable
fun DeviceStateView(
    homeStateState: State<MiWearHomeState>,
    deviceState: State<O95State?>?,
    longPress: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The name's end is linked to the battery block's start, so a long nickname is cut off
        // with an ellipsis instead of running under the battery readout.
        val (deviceName, battery, connectTip) = createRefs()
        val deviceInfo = homeStateState.value.deviceInfo
        val o95State = deviceState?.value
        val deviceStatus = o95State?.deviceStatus
        val state = o95State?.deviceState
        DeviceName(
            deviceInfo = deviceInfo,
            modifier = Modifier
                .constrainAs(deviceName) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize792)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    end.linkTo(battery.start, margin = SizeTokens.dpSize792)
                    // fillToConstraints sizes the name to the gap between its start and the
                    // battery block, which gives DeviceName's ellipsis a bounded width to work
                    // with.
                    width = Dimension.fillToConstraints
                }
                .pointerInput(Unit) {
                    // Only one outcome happens per press: a failed network check shows its toast
                    // even when the channel is also down, and longPress runs only when both checks
                    // pass.
                    detectTapGestures(
                        onLongPress = {
                            val netWorkState = NetWorkUtil.isNetWorkValidated(
                                LibBaseApplication.instance
                            )
                            val channelIsOk = deviceState?.value?.deviceState is DeviceState.ChannelSuccess
                            if (!netWorkState) {
                                LibBaseApplication.instance.launchToast(AppResources.StringIds.record_error_network)
                            } else if (!channelIsOk) {
                                LibBaseApplication.instance.launchToast(AppResources.StringIds.tip_device_not_connected)
                            } else {
                                longPress()
                            }
                        }
                    )
                }
        )
        BatteryManager(
            deviceStatus,
            state,
            Modifier.constrainAs(battery) {
                top.linkTo(parent.top)
                end.linkTo(parent.end, margin = SizeTokens.dpSize20)
            }
        )
        DeviceConnectTip(
            modifier = Modifier.constrainAs(connectTip) {
                top.linkTo(deviceName.bottom, margin = SizeTokens.dpSize2)
                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
            },
            state = state
        )
    }
}

/**
 * isCharging needs channel success, a non-null battery and chargeStatus equal to 1. batteryTips
 * follows the same channel and battery checks without looking at charge status; for example,
 * capacity 42 with channel success shows "42", and anything else shows "--".
 */
@Composable
fun BatteryManager(
    deviceStatus: SystemProtos.DeviceStatus?,
    state: DeviceState?,
    modifier: Modifier
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // The layout forms a column: the icon starts where the fixed-width progress bar starts,
        // the number sits to the icon's right, "%" follows the number's baseline area, and the bar
        // sits under the number, aligned to the parent's end.
        val (charging, battery, percent, progress) = createRefs()
        val statusData= deviceStatus?.battery
        val isCharging = state != null && state.isChannelSuccess()
                && statusData != null && statusData.chargeStatus == 1
        val batteryTips = if (state != null && state.isChannelSuccess() && statusData != null) {
            statusData.capacity.toString()
        } else {
            "--"
        }
        // The icon's bottom is linked to the number's bottom with a margin, so the two line up
        // whatever the icon's height after FillWidth scaling.
        Image(
            painter = painterResource(
                if (isCharging) AppResources.DrawableIds.ic_charging else AppResources.DrawableIds.ic_un_charging
            ),
            contentDescription = "charging",
            modifier = Modifier
                .constrainAs(charging) {
                    bottom.linkTo(battery.bottom, margin = SizeTokens.dpSize7)
                    start.linkTo(progress.start)
                }
                .width(SizeTokens.dpSize122),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = batteryTips,
            modifier = Modifier
                .constrainAs(battery) {
                    top.linkTo(parent.top)
                    start.linkTo(charging.end, margin = SizeTokens.dpSize792)
                }
                .height(SizeTokens.dpSize66),
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize354,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The percent sign is drawn in every state, so a disconnected device reads "--" followed
        // by "%".
        Text(
            text = "%",
            modifier = Modifier.constrainAs(percent) {
                bottom.linkTo(battery.bottom, margin = SizeTokens.dpSize792)
                start.linkTo(battery.end)
            },
            color = ColorPalette.palette19,
            fontSize = SizeTokens.fontSize14,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        BatteryProgress(
            modifier = Modifier
                .constrainAs(progress) {
                    top.linkTo(battery.bottom, margin = SizeTokens.dpSize6)
                    end.linkTo(parent.end)
                }
                .width(SizeTokens.dpSize822),
            deviceStatus = deviceStatus,
            state = state

        )
    }
}

/**
 * The channel test here is a type check on DeviceState.ChannelSuccess. When it fails or the
 * battery is null, capacity falls back to 0. Progress is capacity divided by 100, so 73 becomes
 * 0.73, and the bar colour comes from the same capacity; a disconnected device therefore shows an
 * empty bar in the lowest colour bucket.
 */
@Composable
private fun BatteryProgress(
    modifier: Modifier,
    deviceStatus: SystemProtos.DeviceStatus?,
    state: DeviceState?
) {
    val statusData = deviceStatus?.battery
    val capacity = if (state is DeviceState.ChannelSuccess && statusData != null) {
       statusData.capacity
    } else {
        0
    }
    val percent = capacity / 100.0f
    LinearProgressIndicator(
        progress = percent,
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize12),
        color = getBatteryProgressColor(capacity),
        backgroundColor = ColorPalette.palette20,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * The bounds are inclusive and checked in order: 5 or less gives palette01, 6 to 20 gives
 * palette07, and 21 and up give palette44. Zero and negative values land in the first bucket.
 */
@Composable
private fun getBatteryProgressColor(power: Int): Color {
    return when {
        power <= 5 -> ColorPalette.palette01
        power <= 20 -> ColorPalette.palette07
        else -> ColorPalette.palette44
    }
}

/**
 * A null nickname shows an empty line. The caller's modifier carries both the layout constraints
 * and the long-press handler.
 */
@Composable
fun DeviceName(deviceInfo: BondDevice, modifier: Modifier) {
    Text(
        text = deviceInfo.nickname ?: "",
        modifier = modifier,
        color = ColorPalette.palette19,
        fontSize = SizeTokens.fontSize16,
        fontWeight = FontWeight.W500,
        lineHeight = SizeTokens.fontSize19,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * The Lottie composition is loaded from the asset whatever the state, so it is ready as soon as
 * Connecting appears. The text resource and colour are keyed on state and recomputed only when it
 * changes.
 */
@Composable
private fun DeviceConnectTip(
    modifier: Modifier, state: DeviceState?
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("connecting.json"))

    val (tipTextRes, tipColor) = remember(state) {
        connectTipTextRes(state) to connectTipColor(state)
    }

    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (animation, tipText) = createRefs()

        Text(
            text = stringResource(tipTextRes),
            modifier = Modifier.constrainAs(tipText) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)

            },
            color = tipColor,
            fontSize = SizeTokens.fontSize14,
            fontWeight = FontWeight.W400,
            lineHeight = SizeTokens.fontSize23,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The looping animation is drawn only while connecting and is placed to the right of the
        // tip text. In every other state it leaves the composition.
        if (state is DeviceState.Connecting) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .constrainAs(animation) {
                        top.linkTo(parent.top)
                        start.linkTo(tipText.end, margin = SizeTokens.dpSize792)

                    }
                    .width(SizeTokens.dpSize20)
                    .height(SizeTokens.dpSize20),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}

/**
 * Connecting and ChannelSuccess each get their own message; null and every other state get the
 * disconnected, please-retry message.
 */
private fun connectTipTextRes(state: DeviceState?) = when (state) {
    is DeviceState.Connecting -> AppResources.StringIds.tip_connecting_device
    is DeviceState.ChannelSuccess -> AppResources.StringIds.tip_device_connected
    else -> AppResources.StringIds.tip_device_disconnect_plsretry
}

/**
 * Connecting and ChannelSuccess share palette27. Null and every other state get palette01, the
 * same colour as the lowest battery bucket.
 */
private fun connectTipColor(state: DeviceState?) = when (state) {
    is DeviceState.Connecting, is DeviceState.ChannelSuccess ->
        ColorPalette.palette27
    else -> ColorPalette.palette01
}
