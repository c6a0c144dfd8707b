/*
 * A Compose screen that runs a left/right microphone check on the glasses and records whether the
 * check passed. Tapping Start hides that button and the intro caption, swaps in a testing caption
 * with one row per side, and launches a coroutine that starts the test, waits ten seconds, then
 * reads the status from the view model and fills each row with a normal or abnormal label. The
 * Fail and Pass buttons replace Start as soon as it is tapped. Each one stops the test, records
 * its outcome, leaves after-sale mode and opens the report page. All visible state lives in
 * remembered Compose variables inside the content lambda.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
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
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The whole screen is the contentView lambda handed to the base fragment. This class adds no
 * lifecycle overrides of its own, so the view model is the only state that lives outside the
 * composition.
 */
class AfterSaleTestMicFragment : AfterSaleBaseFragment() {
    /**
     * Obtained through viewModels(), so the instance is scoped to this fragment and survives
     * configuration changes. The remembered UI flags below do not survive them: they return to
     * their initial values.
     */
    private val viewModel: AfterSaleTestMicViewModel by viewModels()

    /**
     * The remembered state is created inside this lambda, so it belongs to the composition. If the
     * composition is recreated, the screen returns to the intro layout with Start visible, even if
     * the view model's test is still running.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Eight references are created up front, but not all of them are placed. caption1 is
            // used only while the intro is shown, and desT, left and rightView only after Start.
            // startBtnView and resultButtons likewise take turns.
            val (
                titleBar,
                img,
                caption1,
                desT,
                left,
                rightView,
                startBtnView,
                resultButtons
            ) = createRefs()

            // captionVisible picks the intro caption (true) or the testing block (false). The
            // leftDone/rightDone flags start true, so each side shows the in-test label until a
            // successful status read sets them false. btnVisible selects the Start button (true)
            // or the Fail/Pass row (false).
            var captionVisible by remember { mutableStateOf(true) }
            var leftDoneVisible by remember { mutableStateOf(true) }
            // Starts empty, but it is only displayed once leftDoneVisible is false. That happens
            // in the same step that assigns a real label, so the empty string never reaches the
            // screen.
            var leftText by remember { mutableStateOf("") }
            var rightDoneVisible by remember { mutableStateOf(true) }
            var rightText by remember { mutableStateOf("") }
            var btnVisible by remember { mutableStateOf(true) }
            var btnEnable by remember { mutableStateOf(false) }

            // Pinned to the top of the parent. All other content hangs below it through the image.
            CommonTitleBar(
                getString(R.string.afterSaleMicTitle),
                Modifier.constrainAs(titleBar) {
                    // This is the only vertical link on the title bar. The image's top margin is
                    // measured from here.
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    goBack()
                }
            )

            // Only the top edge is constrained. fillMaxWidth plus the horizontal padding sets its
            // width, and ContentScale.FillWidth scales the drawable to that width, so the image
            // height follows the drawable's aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.after_sale_mic),
                contentDescription = "product image",
                modifier = Modifier
                    .constrainAs(img) {
                        top.linkTo(titleBar.bottom, margin = SizeTokens.sectionSpacing)
                    }
                    .padding(
                        start = SizeTokens.horizontalPadding,
                        top = SizeTokens.itemSpacing,
                        end = SizeTokens.horizontalPadding,
                        bottom = SizeTokens.sectionSpacing
                    )
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // Once Start is tapped, captionVisible becomes false and is never set back to true, so
            // this branch is a one-way switch from the intro layout to the testing layout.
            if (captionVisible) {
                // The intro caption sits under the image, spanning the parent. It uses the same
                // spacing and text style as the testing caption in the else branch, so the layout
                // does not shift when the two swap.
                Column(
                    modifier = Modifier
                        .constrainAs(caption1) {
                            top.linkTo(img.bottom, margin = SizeTokens.itemSpacing)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = getString(R.string.afterSaleMicPageCaption),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.horizontalPadding,
                                top = SizeTokens.itemSpacing,
                                end = SizeTokens.horizontalPadding,
                                bottom = SizeTokens.itemSpacing
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette27,
                            fontSize = SizeTokens.fontSize13,
                            textAlign = TextAlign.Start
                        )
                    )
                }
            } else {
                // Uses its own reference, desT, and not caption1, because the side rows below link
                // to desT.bottom. They must stay in this branch, since linking to a reference that
                // was never placed would leave them without a valid anchor.
                Column(
                    modifier = Modifier
                        .constrainAs(desT) {
                            top.linkTo(img.bottom, margin = SizeTokens.itemSpacing)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = getString(R.string.afterSaleMicTestingCaption),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.horizontalPadding,
                                top = SizeTokens.itemSpacing,
                                end = SizeTokens.horizontalPadding,
                                bottom = SizeTokens.itemSpacing
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette27,
                            fontSize = SizeTokens.fontSize13,
                            textAlign = TextAlign.Start
                        )
                    )
                }

                // The left-side row sits a section spacing below the testing caption, inset by
                // rowMargin on both sides. Inside the row, weights of 2 and 1 give the side label
                // two thirds of the width and the status text one third.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(left) {
                            top.linkTo(desT.bottom, margin = SizeTokens.sectionSpacing)
                            start.linkTo(parent.start, margin = SizeTokens.rowMargin)
                            end.linkTo(parent.end, margin = SizeTokens.rowMargin)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = getString(R.string.afterSaleMicLeftCaption),
                        modifier = Modifier
                            .weight(2f)
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.horizontalPadding,
                                top = SizeTokens.itemSpacing,
                                end = SizeTokens.itemSpacing,
                                bottom = SizeTokens.itemSpacing
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.fontSize24,
                            textAlign = TextAlign.Start
                        )
                    )

                    // True from the first composition until a successful status read. While true,
                    // the status slot shows the shared in-test caption and not leftText.
                    if (leftDoneVisible) {
                        Text(
                            text = getString(R.string.afterSaleMicInTestCaption),
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(
                                    start = SizeTokens.horizontalPadding,
                                    top = SizeTokens.itemSpacing,
                                    end = SizeTokens.itemSpacing,
                                    bottom = SizeTokens.itemSpacing
                                ),
                            style = TextStyle(
                                color = ColorPalette.palette40,
                                fontSize = SizeTokens.fontSize39,
                                textAlign = TextAlign.Start
                            )
                        )
                    } else {
                        // Shows the normal or abnormal label chosen in the Start handler. It keeps
                        // the same weight, padding and style as the in-test text, so the swap only
                        // changes the words.
                        Text(
                            text = leftText,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(
                                    start = SizeTokens.horizontalPadding,
                                    top = SizeTokens.itemSpacing,
                                    end = SizeTokens.itemSpacing,
                                    bottom = SizeTokens.itemSpacing
                                ),
                            style = TextStyle(
                                color = ColorPalette.palette40,
                                fontSize = SizeTokens.fontSize39,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }

                // Chained below the left row with the same spacing and margins. Moving the left
                // row therefore moves this one with it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(rightView) {
                            top.linkTo(left.bottom, margin = SizeTokens.sectionSpacing)
                            start.linkTo(parent.start, margin = SizeTokens.rowMargin)
                            end.linkTo(parent.end, margin = SizeTokens.rowMargin)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = getString(R.string.afterSaleMicRightCaption),
                        modifier = Modifier
                            .weight(2f)
                            .fillMaxWidth()
                            .padding(
                                start = SizeTokens.horizontalPadding,
                                top = SizeTokens.itemSpacing,
                                end = SizeTokens.itemSpacing,
                                bottom = SizeTokens.itemSpacing
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.fontSize24,
                            textAlign = TextAlign.Start
                        )
                    )

                    // Set false in the same step as leftDoneVisible, so both sides always change
                    // from in-test to a result together.
                    if (rightDoneVisible) {
                        Text(
                            text = getString(R.string.afterSaleMicInTestCaption),
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(
                                    start = SizeTokens.horizontalPadding,
                                    top = SizeTokens.itemSpacing,
                                    end = SizeTokens.itemSpacing,
                                    bottom = SizeTokens.itemSpacing
                                ),
                            style = TextStyle(
                                color = ColorPalette.palette40,
                                fontSize = SizeTokens.fontSize39,
                                textAlign = TextAlign.Start
                            )
                        )
                    } else {
                        Text(
                            text = rightText,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(
                                    start = SizeTokens.horizontalPadding,
                                    top = SizeTokens.itemSpacing,
                                    end = SizeTokens.itemSpacing,
                                    bottom = SizeTokens.itemSpacing
                                ),
                            style = TextStyle(
                                color = ColorPalette.palette40,
                                fontSize = SizeTokens.fontSize39,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }
            }

            // Start is shown only before the first tap. Its handler sets btnVisible false before
            // launching the coroutine, so the button leaves the composition and cannot start a
            // second test.
            if (btnVisible) {
                SubmitButton(
                    text = getString(R.string.afterSaleStart),
                    modifier = Modifier.constrainAs(startBtnView) {
                        // Anchored to the bottom of the parent with buttonMargin on three sides.
                        // preferredWrapContent lets it wrap its text but stay within those
                        // constraints.
                        bottom.linkTo(parent.bottom, margin = SizeTokens.buttonMargin)
                        start.linkTo(parent.start, margin = SizeTokens.buttonMargin)
                        end.linkTo(parent.end, margin = SizeTokens.buttonMargin)
                        width = Dimension.preferredWrapContent
                    },
                    onClick = {
                        btnVisible = false
                        captionVisible = false
                        lifecycle.coroutineScope.launch {
                            // Runs in lifecycle.coroutineScope, which is cancelled when the
                            // fragment's lifecycle is destroyed. Leaving the screen during the
                            // wait therefore cancels the delay, and the status below is never
                            // read.
                            viewModel.startMicTest()

                            // wait 10 s before reading the result
                            delay(10 * 1000L)

                            // Read once, ten seconds after the test was started. For example,
                            // isSucces true, isLeftFine true and isRightFine false gives a left
                            // row showing the normal label and a right row showing the abnormal
                            // label. Both labels use the afterSaleTouchStatus string resources.
                            val micStatus = viewModel.getMicStatus()
                            // When isSucces is false, nothing here changes. Both rows keep showing
                            // the in-test caption and btnEnable stays false, while the Fail/Pass
                            // row is already on screen.
                            if (micStatus.isSucces) {
                                leftDoneVisible = false
                                rightDoneVisible = false
                                leftText =
                                    if (micStatus.isLeftFine) getString(R.string.afterSaleTouchStatusNormal) else getString(
                                        R.string.afterSaleTouchStatusAbnormal
                                    )
                                rightText =
                                    if (micStatus.isRightFine) getString(R.string.afterSaleTouchStatusNormal) else getString(
                                        R.string.afterSaleTouchStatusAbnormal
                                    )
                                // The two result buttons do not read btnEnable.
                                // Those buttons are composed and clickable as soon as btnVisible
                                // turns false, whether or not this line has run.
                                btnEnable = true
                            }
                        }
                    }
                )
            } else {
                // Composed as soon as btnVisible turns false, which is the moment Start is tapped.
                // It is therefore on screen during the ten-second wait and after it. It takes the
                // same bottom anchoring and margins as the Start button it replaces.
                Row(
                    modifier = Modifier.constrainAs(resultButtons) {
                        bottom.linkTo(parent.bottom, margin = SizeTokens.buttonMargin)
                        start.linkTo(parent.start, margin = SizeTokens.buttonMargin)
                        end.linkTo(parent.end, margin = SizeTokens.buttonMargin)
                        width = Dimension.preferredWrapContent
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Equal weights split the row in half. The fail button takes the outer margin
                    // on its start side and buttonGap on its end side, and the pass button mirrors
                    // this, so the two are separated by twice buttonGap.
                    SubmitButton(
                        text = getString(R.string.afterSaleFailButton),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = SizeTokens.buttonMargin, end = SizeTokens.buttonGap),
                        onClick = {
                            lifecycle.coroutineScope.launch {
                                viewModel.stopMicTest()
                                viewModel.markMicTestFailed()
                                exitAfterSaleMode()
                                HexaRouter.AudioGlasses.navigateToAfterSaleReportPage(this@AfterSaleTestMicFragment)
                            }
                        }
                    )

                    SubmitButton(
                        text = getString(R.string.afterSalePassButton),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = SizeTokens.buttonGap, end = SizeTokens.buttonMargin),
                        onClick = {
                            lifecycle.coroutineScope.launch {
                                viewModel.stopMicTest()
                                viewModel.markMicTestPassed()
                                exitAfterSaleMode()
                                HexaRouter.AudioGlasses.navigateToAfterSaleReportPage(this@AfterSaleTestMicFragment)
                            }
                        }
                    )
                }
            }

            // Placed inside the ConstraintLayout and composed on every pass, whatever the test
            // state. It has no constraints and reads none of this screen's flags.
            InitConnectDialog()
        }
    }
}
