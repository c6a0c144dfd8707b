/*
 * Renders the device connection area of a detection home screen: a one-line status tip, plus a
 * looping animation while connecting, above a device image and a fixed-height spacer.
 * DetectionDeviceStateView reads the device model from the home state and hands the nullable
 * DeviceState to DeviceConnectTip and DeviceLogo. Each derives its look from that state: getTips
 * and getTipsColor map it to text and color, and DeviceLogo animates the image's opacity and
 * vertical offset when it changes. A null state is treated like any state that is neither
 * connecting nor connected. DeviceName is a separate nickname label that nothing else here calls.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.feature.detection.presentation.home.o95.DetectionHomeState
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

import locator.ServiceLocator

import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun DetectionDeviceStateView(homeStateState: State<DetectionHomeState>, deviceState: DeviceState?) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (_, connectTip, deviceImg, spaceRef) = createRefs()
        DeviceConnectTip(
            Modifier.constrainAs(connectTip) {
                top.linkTo(parent.top, margin = SizeTokens.dpSize2)
                start.linkTo(parent.start, margin = SizeTokens.dpSize8)
            },
            deviceState
        )

        // Reading homeStateState.value here makes this layout recompose when the home state's
        // device model changes.
        DeviceLogo(Modifier.constrainAs(deviceImg) {
            top.linkTo(connectTip.bottom)
        }, homeStateState.value.deviceInfo.model, deviceState)

        // The spacer hangs off the image's layout bottom, so the image's animated offset never
        // moves it.
        Spacer(Modifier.height(SizeTokens.dpSize28).constrainAs(spaceRef) {
            top.linkTo(deviceImg.bottom)
        })
    }

}

@Composable
fun DeviceConnectTip(modifier: Modifier, state: DeviceState?) {
    // The animation asset is loaded on every composition path, but it is only drawn while
    // connecting.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("connecting.json"))

    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (lottie, tip) = createRefs()
        Text(
            text = getTips(state),
            modifier = Modifier.constrainAs(tip) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            style = TextStyle(
                color = getTipsColor(state),
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.fontSize23
            ),
            overflow = TextOverflow.Ellipsis, maxLines = 1)
        // The animation exists only in the Connecting state, so it disappears as soon as the state
        // changes.
        if (state is DeviceState.Connecting) {
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier
                    .constrainAs(lottie) {
                        top.linkTo(parent.top)
                        start.linkTo(tip.end, margin = SizeTokens.dpSize792)
                    }
                    .width(SizeTokens.dpSize20)
                    .height(SizeTokens.dpSize20),
            )
        }

    }
}

@Composable
private fun DeviceLogo(modifier: Modifier, model: String?, state: DeviceState?) {
    // Both values start lowered by 20 dp and at 40% opacity, so the logo first appears dimmed and
    // shifted down.
    val offsetY = remember { androidx.compose.animation.core.Animatable(20f) }
    val opacity = remember { androidx.compose.animation.core.Animatable(0.4f) }

    // Runs once per entry into composition. Both effects drive the same Animatables, and a new
    // animateTo on an Animatable cancels the one in progress, so the target started last wins.
    LaunchedEffect(true) {
        offsetY.animateTo(20f, animationSpec = tween(durationMillis = 100))
        opacity.animateTo(1f, animationSpec = tween(durationMillis = 100))
    }
    // Restarts on every state change. On ChannelSuccess it first fades to full opacity over 500
    // ms, then slides up from 20 to 0 dp over 800 ms, about 1.3 s in all. In other states it only
    // fades back to 0.4; the offset is not reset, so a logo that has slid up stays at 0.
    LaunchedEffect(key1 = state) {
        if (state is DeviceState.ChannelSuccess) {
            opacity.animateTo(1f, animationSpec = tween(durationMillis = 500))
            offsetY.animateTo(0f, animationSpec = tween(durationMillis = 800))
        } else {
            opacity.animateTo(0.4f, animationSpec = tween(durationMillis = 500))
        }
    }

    // With a null model no image is drawn, leaving only the tip and the spacer.
    model?.let {
        val pngPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath(
            "detection", "home", "detection_home", it
        )
        // Fixed width-to-height ratio: at 360 dp width the image is 360 / 1.6275511 ≈ 221 dp tall.
        val ratio = 1.6275511f
        LocalPngImageView(
            pngPath = pngPath,
            contentScale = ContentScale.FillWidth,
            alpha = opacity.value,
            modifier = modifier
                .offset(y = offsetY.value.dp)
                .fillMaxWidth()
                .aspectRatio(ratio)
                .padding(
                    start = SizeTokens.dpSize0,
                    top = SizeTokens.dpSize0,
                    bottom = SizeTokens.dpSize0,
                    end = SizeTokens.dpSize0
                )
        )
    }
}

@Composable
fun DeviceName(deviceInfo: BondDevice, modifier: Modifier) {
    // A missing nickname shows as empty text instead of failing.
    val name = deviceInfo.nickname ?: ""
    Text(text = name, modifier = modifier, style = TextStyle(
        color = ColorPalette.palette28,
        fontSize = SizeTokens.fontSize39,
        fontWeight = FontWeight.W400,
        lineHeight = SizeTokens.fontSize33
    ), overflow = TextOverflow.Ellipsis, maxLines = 1)
}

@Composable
private fun getTips(deviceState: DeviceState?) = stringResource(when {
    deviceState is DeviceState.Connecting -> {
        R.string.tip_connecting_device
    }

    deviceState is DeviceState.ChannelSuccess -> {
        R.string.tip_device_connected
    }

    else -> {
        R.string.tip_device_disconnect_plsretry
    }
})

@Composable
private fun getTipsColor(deviceState: DeviceState?): Color = when {
    deviceState is DeviceState.Connecting ||
            deviceState is DeviceState.ChannelSuccess -> ColorPalette.palette27
    else -> ColorPalette.palette01
}
