/*
 * Builds a Compose screen inside a fragment for taking a device screenshot: a title bar with back
 * navigation, a sample image with a caption centred on it, a description, a round capture button
 * and a count line. A tap on the button goes to toScreenshot, which asks the injected view model
 * whether the device is connected, then either requests a screenshot or shows a toast. The count
 * line is fed by rememberShotCount. It observes the view model's screenshotCount with the view
 * lifecycle and writes a formatted string into Compose state, so the text recomposes. Every child
 * is placed in one ConstraintLayout, and later children are positioned against the image and
 * button references.
 */
package com.lannerex.supervision.feature.device.presentation.screenshot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import org.kodein.di.generic.instance

import timber.log.Timber

class DeviceScreenshotFragment : BaseComposeFragment() {


    /**
     * The Kodein delegate resolves the view model from the container when it is first read.
     */
    private val viewModel by instance<DeviceScreenshotViewModel>()
    /**
     * Hands the base fragment the screenshot layout as its composable content.
     */
    override val contentView: @Composable () -> Unit = { ScreenshotView() }

    @Composable
    private fun ScreenshotView() {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Creates one reference for each constrained child; each reference is used by exactly
            // one constrainAs block below.
            val (titleBar, image, areaText, subscribeText, button, countText) = createRefs()

            // 设置标题栏
            CommonTitleBar(
                title = getString(DeviceResources.string.screenshot),
                modifier = Modifier
                    .constrainAs(titleBar) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                backIcVisible = true,
                onBackClick = {
                    fun pop() {
                        // popBackStack returns whether an entry was actually popped, and that
                        // boolean is what gets logged.
                        val logger = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $logger")
                    }
                    pop()
                }
            )

            Image(
                painter = painterResource(id = DeviceResources.drawable.ic_cut_sample),
                contentDescription = "screenshot sample image",
                modifier = Modifier
                    .constrainAs(image) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                        top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize183)
                        // fillToConstraints stretches the image between the two side margins, and
                        // ContentScale.FillWidth then scales the picture to that width.
                        width = Dimension.fillToConstraints
                    },
                contentScale = ContentScale.FillWidth
            )

            Text(
                text = getString(DeviceResources.string.screenshotArea),
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
                modifier = Modifier
                    .constrainAs(areaText) {
                        // Linking all four sides to the image centres this caption over the
                        // picture instead of placing it beside it.
                        start.linkTo(image.start)
                        end.linkTo(image.end)
                        top.linkTo(image.top)
                        bottom.linkTo(image.bottom)
                    }
            )

            Text(
                text = getString(DeviceResources.string.screenshotSubscribe),
                color = ColorPalette.palette28,
                fontSize = SizeTokens.fontSize13,
                modifier = Modifier
                    .constrainAs(subscribeText) {
                        start.linkTo(image.start)
                        end.linkTo(image.end)
                        top.linkTo(image.bottom, margin = SizeTokens.dpSize183)
                        // The description takes the image's horizontal span, so long text wraps
                        // inside the image's width.
                        width = Dimension.fillToConstraints
                    }
            )

            ShotButton(
                modifier = Modifier
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The button is centred horizontally; clip comes before clickable so the
                        // click indication is drawn inside the circle.
                        top.linkTo(image.bottom, margin = SizeTokens.dpSize162)
                    }
                    .width(SizeTokens.dpSize148)
                    .height(SizeTokens.dpSize148)
                    .clip(CircleShape)
                    .clickable { toScreenshot() }
            )

            // Reading shotCount.value here subscribes this composable, so a new count string
            // triggers recomposition of the text.
            val shotCount = rememberShotCount()
            Text(
                text = shotCount.value,
                color = ColorPalette.palette28,
                fontSize = SizeTokens.fontSize13,
                modifier = Modifier
                    .constrainAs(countText) {
                        start.linkTo(button.start)
                        end.linkTo(button.end)
                        // The count text is centred under the button by linking both sides to the
                        // button's edges.
                        top.linkTo(button.bottom, margin = SizeTokens.dpSize122)
                    }
            )

        }
    }

    @Composable
    private fun rememberShotCount(): MutableState<String> {
        // remember runs this block only on the first composition, so the observer is registered
        // once; without it every recomposition would add another observer on the view lifecycle.
        return remember {
            mutableStateOf("").apply {
                viewModel.screenshotCount.observe(viewLifecycleOwner) { count ->
                    if (count != null && count == 0) {
                        // A count of zero is ignored, so the text keeps whatever value it already
                        // had.
                        return@observe
                    }
                    // The count is inserted into the localized format string; for a count of 3 the
                    // value becomes that resource text with 3 in its placeholder.
                    val s = String.format(getString(DeviceResources.string.screenshotCount), count)
                    value = s
                }
            }
        }
    }

    private fun toScreenshot() {
        // The connection check gates the request, so no screenshot is asked for while disconnected
        // and the user gets a toast instead.
        if (viewModel.isReallyConnect()) {
            viewModel.screenshot()
        } else {
            launchToast(textId = DeviceResources.string.screenshotDisconnected)
        }
    }

    @Composable
    fun ShotButton(modifier: Modifier) {
        // brush fills the inner circle and brushAlpha the outer one; each gradient runs between
        // its two palette colours.
        val brush = Brush.linearGradient(listOf(ColorPalette.palette63, ColorPalette.palette64))
        val brushAlpha = Brush.linearGradient(listOf(ColorPalette.palette65, ColorPalette.palette66))
        ConstraintLayout(modifier = modifier) {
            val (bgOuter, bgInner, label) = createRefs()
            // Both circles are anchored to all four parent sides, so they share a centre; the
            // smaller inner box, declared later, is drawn over this one and leaves a ring of the
            // outer gradient visible.
            Box(
                modifier = Modifier
                    .width(SizeTokens.dpSize148)
                    .height(SizeTokens.dpSize148)
                    .clip(CircleShape)
                    .background(brushAlpha)
                    .constrainAs(bgOuter) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
            )

            Box(
                modifier = Modifier
                    .width(SizeTokens.dpSize136)
                    .height(SizeTokens.dpSize136)
                    .clip(CircleShape)
                    .background(brush)
                    .constrainAs(bgInner) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
            )

            // The label is declared last, so it is drawn on top of both circles and centred on
            // them.
            Text(
                text = getString(DeviceResources.string.screenshotClick),
                modifier = Modifier.constrainAs(label) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                fontSize = SizeTokens.fontSize39,
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }


}
