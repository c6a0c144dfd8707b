/*
 * Shows one step of a usage guide: a cropped picture taken from local cloud-picture storage, tip
 * and notice texts, a bottom explanation, and a success banner. On first composition a one-off
 * effect starts the horizontal slide and, if the handler reports a connection, waits a second and
 * asks the handler to start the guide with guideConfig. Its result goes to onGuideFeedback, and a
 * true result reveals the banner, which leads to onSuccess. Two measured pixel values, the
 * container height and the bottom of the spacer below the notices, size the bottom row so the
 * explanation fills the leftover space.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartUsageGuide
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage.MiWearUsageGuideHandler
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import kotlin.math.max
import kotlinx.coroutines.delay
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * The picture source is chosen by whether key is non-null, and animate set to false pins the
 * content at zero offset.
 */
@Composable
fun GuideBasic(
    usageGuideHandler: MiWearUsageGuideHandler,
    guideConfig: StartUsageGuide.UsageGuideConfig,
    key: String? = null,
    secondKey: String? = null,
    itemKey: String? = null,
    @StringRes tipRes: Int,
    @StringRes noticeRes: Int,
    @StringRes noticeRes2: Int = R.string.libs_empty,
    @StringRes explainRes: Int = R.string.libs_empty,
    animate: Boolean = true,
    onGuideFeedback: (Boolean) -> Unit = {},
    onSuccess: () -> Unit
) {
    var startAnim by remember { mutableStateOf(false) }
    // Only ever set to true here, so once shown the success banner stays for as long as this
    // composable remains in composition.
    var isSuccess by remember { mutableStateOf(false) }
    // Read again on every recomposition; its model, or null when there is no bonded device, is
    // passed to both picture lookups.
    val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()

    // Keyed on Unit, so this runs once per entry into composition and is cancelled when the
    // composable leaves, which stops the guide from starting if the screen is left during the
    // one-second delay.
    LaunchedEffect(Unit) {
        startAnim = true
        // A null answer counts as disconnected; startAnim is already set, so the slide still plays
        // but no guide runs and the banner never appears.
        if (usageGuideHandler.isDeviceConnected() != true) return@LaunchedEffect
        delay(1000)
        // The callback may report false; feedback is forwarded either way, but only a true result
        // sets isSuccess.
        usageGuideHandler.startUsageGuide(guideConfig) {
            Timber.tag("USAGE_GUIDE").d("received guide result: $it")
            onGuideFeedback(it)
            if (it) isSuccess = true
        }
    }

    // With animate true, the first frame uses dpSize500 because startAnim starts false, then the
    // value tweens to dpSize0 over 500 ms once the effect flips the flag.
    val offsetX by animateDpAsState(
        targetValue = if (animate) {
            if (startAnim) SizeTokens.dpSize0 else SizeTokens.dpSize500
        } else {
            SizeTokens.dpSize0
        },
        animationSpec = tween(durationMillis = 500)
    )

    val scrollState = rememberScrollState()
    // Both pixel values stay 0 until the first layout pass reports them, and each update triggers
    // recomposition so remainingHeight is recomputed.
    var containerHeight by remember { mutableStateOf(0) }
    var noticeBottomY by remember { mutableStateOf(0) }
    val minHeightPx = with(LocalDensity.current) { SizeTokens.dpSize90.toPx() }.toInt()
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                containerHeight = it.size.height
                Timber.tag("GuideBasic").d("containerHeight=$containerHeight")
            }
    ) {
        // Space left below the notices, never less than minHeightPx
        val remainingHeight = remember(containerHeight, noticeBottomY) {
            // For example, a 2000 px container with notices ending at 1500 px leaves 500 px; a
            // first pass with containerHeight still 0 gives a negative difference, so minHeightPx
            // is used.
            max(containerHeight - noticeBottomY, minHeightPx)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(x = offsetX)
            ) {
                val (ic, space, imgTip, tip, notice, notice2, tipSuccess, bg, agreement) = createRefs()
                // Linked to all four parent edges with fillToConstraints, so the background covers
                // the whole constraint area behind the other children.
                Box(
                    modifier = Modifier
                        .constrainAs(bg) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .background(ColorPalette.palette96)
                )
                // A non-null key looks under "learn_guide"; otherwise the "guide_photo" tree is
                // searched using secondKey and itemKey, either of which may be null.
                val imgUrl = if (key != null) {
                    CloudPicturesHelper.getLocalPicturePath(
                        location = "learn_guide",
                        key = key,
                        modelNum = bondDevice?.model,
                    )
                } else {
                    CloudPicturesHelper.getUsageTipsPngPath(
                        rootKey = "guide_photo",
                        level2Key = secondKey,
                        level3Key = itemKey,
                        modelNum = bondDevice?.model,
                    )
                }
                LocalPngImageView(
                    pngPath = imgUrl,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .aspectRatio(0.78781515f)
                        .constrainAs(ic) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                )

                GuideTip(
                    tipRes = tipRes,
                    modifier = Modifier.constrainAs(tip) {
                        // The texts form a vertical chain: tip below the image, notice below tip,
                        // the second notice below that, then the spacer.
                        top.linkTo(ic.bottom, SizeTokens.tipTopMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
                GuideNotice(
                    noticeRes = noticeRes,
                    modifier = Modifier.constrainAs(notice) {
                        top.linkTo(tip.bottom, SizeTokens.noticeTopMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
                // With the default libs_empty resource this second notice adds no visible text but
                // still anchors the spacer.
                GuideNotice(
                    noticeRes = noticeRes2,
                    modifier = Modifier.constrainAs(notice2) {
                        top.linkTo(notice.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
                Spacer(
                    modifier = Modifier
                        .constrainAs(space) {
                            top.linkTo(notice2.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .height(SizeTokens.dpSize28)
                        .onGloballyPositioned {
                            // The spacer bottom in ConstraintLayout coordinates includes its own
                            // 28 dp height, so the gap below the notices is already subtracted
                            // from remainingHeight.
                            noticeBottomY = it.boundsInParent().bottom.toInt()
                            Timber.tag("GuideBasic").d("noticeBottomY=$noticeBottomY")
                        }
                )

                // The banner is pinned to the parent bottom, so it can overlap the explanation row
                // instead of pushing it down.
                if (isSuccess) {
                    GuideTipSuccess(
                        onSuccess = { onSuccess() },
                        modifier = Modifier.constrainAs(tipSuccess) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom, SizeTokens.successBottomMargin)
                        }
                    )
                }

                // The row spans from the spacer to the parent bottom with an explicit height of
                // remainingHeight, and bottom alignment places the explanation 28 dp above the end
                // of the scrolling content.
                Row(
                    modifier = Modifier
                        .constrainAs(agreement) {
                            top.linkTo(space.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            height = Dimension.wrapContent
                        }
                        .height(with(LocalDensity.current) { remainingHeight.toDp() }),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start
                ) {
                    GuideBottomExplain(
                        modifier = Modifier.padding(bottom = SizeTokens.dpSize28),
                        explainRes = explainRes,
                    )
                }
            }
        }
    }
}
