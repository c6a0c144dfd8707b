/*
 * Shows a full-screen standby screen built with Compose, whose close button takes the speech
 * engine out of standby and closes the host activity. contentView composes StandbyScreen and
 * passes it an exit callback. StandbyScreen places a cropped background behind everything, a title
 * row at the top and an animation box under the title. The animation box plays a one-shot enter
 * animation, then switches to a looping one. The lower elements are chained upward from the bottom
 * edge: a small tip, then the close button, then a listening hint whose wording depends on the
 * cached device category.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_18
import com.xiaomi.aimiwear_ui.theme.dp_48
import com.xiaomi.aimiwear_ui.theme.dp_50
import com.xiaomi.aimiwear_ui.theme.dp_56
import com.xiaomi.aimiwear_ui.theme.dp_58
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.sp_14
import com.xiaomi.aimiwear_ui.theme.sp_18
import com.xiaomi.aimiwear_ui.theme.sp_9
import com.xiaomi.aimiwear_ui.utils.FrameAnimation
import com.xiaomi.aimiwear_ui.utils.ResourceHelper

class StandbyFragment : BaseComposeFragment() {

    companion object {}

    /**
     * The debug log runs only when LOG_DEBUG is set, and the safe call skips it when mLogHooker is
     * null; the context is read once here and handed down for frame lookup.
     */
    override val contentView: @Composable () -> Unit = {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}StandbyFragment", "contentView")
        }
        val context = requireContext()
        StandbyScreen(context) {
            // The engine is told to leave standby before the activity is finished, so both happen
            // on the same tap.
            AiSpeechEngine.INSTANCE.exitStandby("StandbyFragment")
            requireActivity().finish()
        }
    }


    /**
     * Takes the context only to resolve animation frame ids, and runs onExit when the close button
     * is clicked.
     */
    @Composable
    fun StandbyScreen(
        context: Context,
        onExit: () -> Unit
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // The six references are destructured in declaration order, and each is bound to
            // exactly one child through constrainAs below.
            val (background, title, center, tips, hangUpButton, bottomTips) = createRefs()
            Image(
                painter = painterResource(R.mipmap.ic_standby_bg),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier.constrainAs(background) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // Linking all four sides with fillToConstraints stretches the image to the
                    // parent's size, and ContentScale.Crop then fills that area while clipping any
                    // overflow.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentScale = ContentScale.Crop
            )
            // statusBarsPadding is applied before constrainAs, so the title clears the status bar
            // and then gets 18 horizontal and 8 vertical padding.
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = dp_18, vertical = dp_8)
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                horizontalArrangement = Arrangement.Start, // 子元素靠左对齐
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.title_ac_standby),
                    modifier = Modifier.height(dp_56),
                    color = colorResource(R.color.white_80),
                    fontSize = sp_18,
                    textAlign = TextAlign.Center
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dp_50)
                    .constrainAs(center) {
                        // The box hangs from the title's bottom edge, and its 50 vertical padding
                        // adds space above and below the animation.
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                contentAlignment = Alignment.Center
            ) {
                // remember keeps this flag across recompositions. Nothing resets it, so the enter
                // animation plays once and the loop then continues for as long as the box stays
                // composed.
                var isEnterAnimalDone by remember {
                    mutableStateOf(false)
                }
                if (!isEnterAnimalDone) {
                    // The last positional argument sets the flag. When FrameAnimation invokes it,
                    // recomposition swaps this branch for the looping animation. With a 32 ms
                    // frame delay, 120 frames would take 120 × 32 = 3840 ms.
                    FrameAnimation(
                        modifier = Modifier.fillMaxWidth(),
                        frameResourceIds = ResourceHelper.loadImageResourceIds(
                            context,
                            "standby_start_00",
                            120
                        ).filter { it != 0 }.toIntArray(), // frames not shipped are skipped
                        frameDelay = 32,
                        loop = false,
                        { isEnterAnimalDone = true }
                    )
                } else {
                    // loop = true and no callback are passed, so this branch never changes the
                    // flag.
                    FrameAnimation(
                        modifier = Modifier.fillMaxWidth(),
                        frameResourceIds = ResourceHelper.loadImageResourceIds(
                            context,
                            "standby_loop_00",
                            120
                        ).filter { it != 0 }.toIntArray(), // frames not shipped are skipped
                        frameDelay = 32,
                        loop = true
                    )
                }
            }
            // mDeviceInfo may be null. In that case category is null, and only
            // DeviceCategory.EARPHONE selects the earphone wording, so every other value gets the
            // generic hint.
            val category = ConfigCache.mDeviceInfo?.deviceCategory
            Text(
                text = stringResource(if (category == DeviceCategory.EARPHONE) R.string.tip_standby_listener_earphone else R.string.tip_standby_listener),
                modifier = Modifier.constrainAs(tips) {
                    // The hint's position depends on the button, and the button's position depends
                    // on bottomTips. Moving or removing bottomTips therefore shifts all three.
                    bottom.linkTo(hangUpButton.top, margin = dp_50)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = colorResource(R.color.white_80),
                fontSize = sp_14,
                fontWeight = FontWeight.W500,
            )
            // The click only forwards to onExit, so exiting standby and finishing the activity
            // stay in contentView.
            IconButton(
                onClick = {
                    onExit.invoke()
                },
                modifier = Modifier
                    .constrainAs(hangUpButton) {
                        // The 58 margin keeps the button above the bottom tip, and the tip is the
                        // base of the bottom chain.
                        bottom.linkTo(bottomTips.top, margin = dp_58)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                content = {
                    Image(
                        painter = painterResource(R.drawable.ic_content_close),
                        contentDescription = stringResource(id = R.string.description_close),
                        modifier = Modifier.size(dp_48)
                    )
                },
            )
            // navigationBarsPadding comes before constrainAs, so the 12 bottom margin is measured
            // from above the navigation bar inset rather than from the screen edge.
            Text(
                text = stringResource(R.string.tip_standby_tips),
                modifier = Modifier
                    .navigationBarsPadding()
                    .constrainAs(bottomTips) {
                        bottom.linkTo(parent.bottom, margin = dp_12)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                    },
                color = colorResource(R.color.white),
                fontSize = sp_9,
            )
        }
    }
}
