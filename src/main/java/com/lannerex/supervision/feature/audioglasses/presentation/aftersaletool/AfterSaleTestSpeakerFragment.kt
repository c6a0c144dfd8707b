/*
 * Builds the Compose screen for the after-sale speaker check: a title bar, a product image, a
 * caption block and a button area stacked in one ConstraintLayout. Two remembered flags drive the
 * screen through two phases. Tapping start flips both flags, swaps the captions to the playing
 * text, shows a Fail/Pass row and launches the view model's speaker test. Either result button
 * first stops the test, then resets it (Fail) or completes it (Pass), then moves on to the mic
 * page. The flags use remember, not rememberSaveable, so they return to true whenever this
 * composition is recreated.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import kotlinx.coroutines.launch

/**
 * The UI is supplied only through the overridden contentView; goBack and InitConnectDialog are
 * called here but are not defined in this class.
 */
internal class AfterSaleTestSpeakerFragment : AfterSaleBaseFragment() {
    /**
     * The by viewModels delegate is lazy and fragment-scoped, so all three button handlers share
     * one instance, created on first use.
     */
    private val viewModel by viewModels<AfterSaleTestSpeakerViewModel>()

    override val contentView: @Composable () -> Unit = {

        //设置布局
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Five refs are created, but only one of startButton and buttonRow is placed at a
            // time. Both caption branches reuse the column ref.
            val (titleBar, img, column, startButton, buttonRow) = createRefs()
            // The trailing lambda is the back action, and it leaves the screen through goBack.
            CommonTitleBar(
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                title = getString(AudioGlassesResources.StringIds.afterSaleSpeakerTitle)
            ) {
                goBack()
            }
            Image(
                painter = painterResource(
                    id = AppResources.DrawableIds.ss2_device_list
                ),
                contentDescription = "product image",
                modifier = Modifier
                    .constrainAs(img) {
                        // The constraint margin places the image 66 below the title bar. The
                        // bottom padding of 66 adds further space inside the image's own bounds.
                        top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize66)
                    }
                    .padding(
                        start = SizeTokens.dpSize28,
                        top = SizeTokens.dpSize0,
                        end = SizeTokens.dpSize28,
                        bottom = SizeTokens.dpSize66
                    )
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // This starts as true and is set to false only by the start button's click; nothing in
            // this file sets it back.
            var captionVisible by remember { mutableStateOf(true) }

            // Both branches constrain to the same column ref with identical links, so the caption
            // area keeps its position when the text swaps.
            if (captionVisible) {
                Column(
                    modifier = Modifier
                        .constrainAs(column) {
                            top.linkTo(img.bottom, margin = SizeTokens.dpSize66)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is the main caption for the pre-start phase, with top padding only, so
                    // the sub-caption sits directly beneath it.
                    Text(
                        text = getString(AudioGlassesResources.StringIds.afterSaleSpeakerDesCaption),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize28,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize0
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.fontSize39,
                            textAlign = TextAlign.Center
                        )
                    )
                    // The sub-caption appears only before the test starts, in a different palette
                    // colour, with bottom padding that closes the block.
                    Text(
                        text = getString(AudioGlassesResources.StringIds.afterSaleSpeakerDesSubCaption),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize0,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize28
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette27,
                            fontSize = SizeTokens.dpSize245,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            } else {
                // During the test only one caption is shown, styled like the pre-start main
                // caption, so the block shrinks to a single line of text.
                Column(
                    modifier = Modifier
                        .constrainAs(column) {
                            top.linkTo(img.bottom, margin = SizeTokens.dpSize66)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = getString(AudioGlassesResources.StringIds.afterSaleSpeakerPlayingCaption),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize28,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize0
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.fontSize39,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

            // This is kept separate from captionVisible, but both flags are flipped in the same
            // click handler, so in practice they change together.
            var btnVisible by remember { mutableStateOf(true) }

            if (btnVisible) {
                // The start button is centred at the bottom with 41 margins on each side and sized
                // to its content, within those limits.
                SubmitButton(
                    modifier = Modifier
                        .constrainAs(startButton) {
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                            width = Dimension.preferredWrapContent
                        },
                    text = getString(AudioGlassesResources.StringIds.afterSaleStart),
                    enable = true,
                    onClick = {
                        btnVisible = false
                        captionVisible = false
                        lifecycle.coroutineScope.launch {
                            // The flags are cleared before this coroutine is launched, so the UI
                            // swaps on the next recomposition without waiting for
                            // startSpeakerTest. The coroutine belongs to the fragment lifecycle's
                            // scope and is cancelled when that lifecycle is destroyed.
                            viewModel.startSpeakerTest()
                        }
                    }
                )
            } else {
                // The Row takes the same bottom anchoring as the start button, so the result
                // buttons appear where the start button was.
                Row(
                    modifier = Modifier
                        .constrainAs(buttonRow) {
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                            width = Dimension.preferredWrapContent
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button has weight 1f, so the two buttons split the row's width equally.
                    // The dpSize792 padding on their inner sides forms the gap between them.
                    SubmitButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = SizeTokens.dpSize41,
                                end = SizeTokens.dpSize792
                            ),
                        text = getString(
                            AudioGlassesResources.StringIds.afterSaleFailButton
                        ),
                        enable = true,
                        onClick = {
                            lifecycle.coroutineScope.launch {
                                // These calls run in order within one coroutine, so reset follows
                                // stop, and navigation happens only after both calls return.
                                viewModel.stopSpeakerTest()
                                viewModel.resetSpeakerTest()
                                // Both outcomes lead to the same mic page. The Fail and Pass paths
                                // differ only in calling resetSpeakerTest instead of
                                // completeSpeakerTest.
                                HexaRouter.AudioGlasses.navigateToAfterSaleMicPage(this@AfterSaleTestSpeakerFragment)
                            }
                        }
                    )

                    SubmitButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = SizeTokens.dpSize792,
                                end = SizeTokens.dpSize41
                            ),
                        text = getString(
                            AudioGlassesResources.StringIds.afterSalePassButton
                        ),
                        enable = true,
                        onClick = {
                            lifecycle.coroutineScope.launch {
                                // The Pass path stops the test the same way as Fail, then records
                                // success through completeSpeakerTest before navigating.
                                viewModel.stopSpeakerTest()
                                viewModel.completeSpeakerTest()
                                HexaRouter.AudioGlasses.navigateToAfterSaleMicPage(this@AfterSaleTestSpeakerFragment)
                            }
                        }
                    )
                }
            }

            // This is called on every composition inside the layout scope, with no constraints of
            // its own, whichever phase the screen is in.
            InitConnectDialog()
        }
    }


}
