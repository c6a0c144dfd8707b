/*
 * Shows a full-screen standby page for a role-play session: a cropped background, a title, a
 * circular avatar loaded from a URL, a hint line, a hang-up button and a footer tip, all placed
 * with ConstraintLayout. The fragment reads a title and icon pair from its host activity and hands
 * them to ScreenView together with an exit callback. Pressing the hang-up button runs that
 * callback, which takes the speech engine out of standby before finishing the activity. The title
 * is anchored from the top, while the footer, button and hint form a stack built upward from the
 * bottom.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.streamDialog.StreamActivity
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_18
import com.xiaomi.aimiwear_ui.theme.dp_240
import com.xiaomi.aimiwear_ui.theme.dp_245
import com.xiaomi.aimiwear_ui.theme.dp_50
import com.xiaomi.aimiwear_ui.theme.dp_56
import com.xiaomi.aimiwear_ui.theme.dp_58
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.dp_96
import com.xiaomi.aimiwear_ui.theme.sp_14
import com.xiaomi.aimiwear_ui.theme.sp_18
import com.xiaomi.aimiwear_ui.theme.sp_9
import com.xiaomi.aimiwear_ui.theme.colorWhite
import coil.compose.AsyncImage

/**
 * Hosts only the standby screen; all behaviour sits in contentView and the exit callback it
 * builds.
 */
class RolePlayFragment : BaseComposeFragment() {

    /**
     * The host must be a StreamActivity or the cast throws; pageConfig may be null, and then both
     * title and icon fall back to "".
     */
    override val contentView: @Composable () -> Unit = {
        val pageConfig = (requireActivity() as StreamActivity).pageConfig()
        ScreenView(
            titleStr = pageConfig?.first ?: "",
            iconUrl = pageConfig?.second ?: "",
            onExit = {
                AiSpeechEngine.INSTANCE.exitStandby("RolePlayFragment")
                requireActivity().finish()
            }
        )
    }

    /**
     * Stateless layout: everything it shows comes from its three parameters plus the device
     * category read from ConfigCache.
     */
    @Composable
    private fun ScreenView(
        titleStr: String,
        iconUrl: String,
        onExit: () -> Unit
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Each of the six refs is bound by exactly one constrainAs below; bottomTip is the
            // hint above the button and bottomTips is the footer.
            val (contentBg, title, tipAvatar, bottomTip, hangUpButton, bottomTips) = createRefs()

            Image(
                painter = painterResource(id = R.mipmap.ic_standby_bg),
                contentDescription = "",
                modifier = Modifier.constrainAs(contentBg) {
                    // Linking all four edges together with fillToConstraints stretches the image
                    // to the parent, and ContentScale.Crop fills that area without distortion by
                    // trimming overflow.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentScale = ContentScale.Crop

            )

            // statusBarsPadding comes before the fixed padding, so the title clears the status bar
            // first and then gets its 18dp and 8dp insets.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = dp_18, vertical = dp_8)
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }

            ) {
                Text(
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .height(dp_56),
                    text = titleStr,
                    color = colorResource(id = R.color.white_80),
                    fontSize = sp_18
                )
            }

            // The box is 245dp while the image inside is 240dp, so the white background shows
            // wherever the image does not cover the box.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(colorWhite)
                    .constrainAs(tipAvatar) {
                        // The avatar top depends on the title row height: the 56dp text plus its
                        // 8dp vertical padding and status bar inset, then a further 96dp.
                        top.linkTo(title.bottom, margin = dp_96)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.value(dp_245)
                        height = Dimension.value(dp_245)
                    },

                ) {
                // The model is the raw URL string from pageConfig; FillBounds scales the loaded
                // image to the 240dp square before it is clipped to a circle.
                AsyncImage(
                    modifier = Modifier
                        .size(dp_240)
                        .clip(CircleShape),
                    model = iconUrl,
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    filterQuality = FilterQuality.Medium
                )
            }
            Text(
                modifier = Modifier.constrainAs(bottomTip) {
                    // Positioned relative to the hang-up button rather than the parent, so it
                    // moves whenever the button moves.
                    bottom.linkTo(hangUpButton.top, margin = dp_50)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = stringResource(
                    when (ConfigCache.mDeviceInfo?.deviceCategory) {
                        // A null mDeviceInfo or any category other than EARPHONE selects the
                        // generic hint.
                        DeviceCategory.EARPHONE -> R.string.tip_standby_listener_earphone
                        else -> R.string.tip_standby_listener
                    }
                ),
                color = colorResource(id = R.color.white_80),
                fontSize = sp_14,
                fontWeight = FontWeight.W500
            )
            // The button sits 58dp above the footer, which completes the bottom-up chain of
            // footer, then button, then hint.
            IconButton(
                onClick = { onExit() },
                modifier = Modifier.constrainAs(hangUpButton) {
                    bottom.linkTo(bottomTips.top, margin = dp_58)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                // Clip and background run before size, so the red circle is drawn at the final
                // 40dp and the icon is centred inside it.
                Image(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(colorResource(id = R.color.deep_red), shape = CircleShape)
                        .size(40.dp),
                    painter = painterResource(id = R.drawable.ic_stream_end),
                    contentDescription = "",
                    contentScale = ContentScale.Inside
                )
            }
            Text(
                modifier = Modifier
                    .navigationBarsPadding()
                    .constrainAs(bottomTips) {
                        // Together with navigationBarsPadding, this keeps the footer 12dp above
                        // the navigation bar; every other bottom element is placed from this
                        // anchor.
                        bottom.linkTo(parent.bottom, margin = dp_12)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text = stringResource(R.string.tip_standby_tips),
                color = colorResource(id = R.color.white),
                fontSize = sp_9
            )

        }

    }

}
