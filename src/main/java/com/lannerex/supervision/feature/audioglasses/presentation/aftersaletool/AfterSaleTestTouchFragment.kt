/*
 * Runs a touch test on the glasses from a Compose screen held by a fragment, passing each user
 * action to AfterSaleTestTouchViewModel. The start button starts the test and shows the caption,
 * then gives way to the stop button, which stops the test and reveals the fail and pass buttons.
 * Apart from that, the done button asks the view model for the right-touch status and shows the
 * result as text. All screen state lives in remembered Compose state, and the view model calls run
 * in coroutines on the fragment's lifecycle scope.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.lannerex.supervision.feature.audioglasses.R
import dimens.CaptionSpace
import kotlinx.coroutines.launch
import timber.log.Timber

class AfterSaleTestTouchFragment : AfterSaleBaseFragment() {

    /**
     * The viewModels delegate creates the view model lazily on first access, scopes it to this
     * fragment and keeps it across configuration changes.
     */
    internal val viewModel by viewModels<AfterSaleTestTouchViewModel>()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The caption is pinned to the top, and the stop and start buttons share one bottom
            // slot. The Column below has no constraints.
            val (caption, stopButton, startButton) = createRefs()
            var captionVisible by remember { mutableStateOf(false) }
            // Becomes true on the first press of stop and is never reset here, so the fail and
            // pass row stays visible even if the test is started again.
            var tested by remember { mutableStateOf(false) }

            AfterSaleCaption(
                modifier = Modifier.constrainAs(caption) {
                    top.linkTo(parent.top)
                },
                text = getString(R.string.singleEarResetCaption),
                visible = captionVisible
            )

            Column {
                var doneVisible by remember { mutableStateOf(true) }
                // Starts empty, so the Text shows nothing until a check succeeds.
                var statusText by remember { mutableStateOf("") }

                Text(text = statusText)
                AfterSaleDoneButton(
                    text = getString(R.string.done),
                    onClick = {
                        lifecycle.coroutineScope.launch {
                            // This suspends inside lifecycle.coroutineScope, which is cancelled
                            // when the fragment's lifecycle is destroyed. The state writes after
                            // it resumes cause the screen to recompose.
                            val status = viewModel.checkRightTouch()
                            // The status text only changes when the check itself succeeded
                            if (status.succeeded) {
                                statusText = if (status.rightFine) {
                                    getString(R.string.afterSaleTouchStatusNormal)
                                } else {
                                    getString(R.string.afterSaleTouchStatusAbnormal)
                                }
                            }
                            // The done button hides only after the check succeeded, so a failed
                            // check can be tried again.
                            if (status.succeeded) doneVisible = false
                            // On a failed check this logs the earlier text, or an empty string if
                            // no check has succeeded yet.
                            Timber.d("statusText is $statusText")
                        }
                    },
                    visible = doneVisible
                )
                // Once the test is turned off the tester judges it: fail or pass, and on to the speaker.
                if (tested) Row {
                    AfterSaleDoneButton(text = getString(R.string.afterSaleFailButton), onClick = LaunchClearTouchFlagAndExit(this@AfterSaleTestTouchFragment))
                    AfterSaleDoneButton(text = getString(R.string.afterSalePassButton), onClick = LaunchSetTouchFlagAndExit(this@AfterSaleTestTouchFragment))
                }
            }

            // Chooses which of the two overlapping bottom buttons is shown: false shows start and
            // true shows stop, because start uses the negation.
            var btnVisible by remember { mutableStateOf(false) }

            AfterSaleDoneButton(
                modifier = Modifier.constrainAs(stopButton) {
                    // These constraints match the start button's, so both buttons take the same
                    // spot and only their visibility tells them apart.
                    bottom.linkTo(parent.bottom, CaptionSpace)
                    start.linkTo(parent.start, CaptionSpace)
                    end.linkTo(parent.end, CaptionSpace)
                    width = Dimension.preferredWrapContent
                },
                text = getString(R.string.turnOffTest),
                onClick = {
                    btnVisible = false
                    captionVisible = false
                    tested = true
                    lifecycle.coroutineScope.launch {
                        // The screen flags are flipped before this call, so the screen updates at
                        // once even if stopping is slow or fails.
                        viewModel.stopTouchTest()
                    }
                },
                visible = btnVisible
            )

            AfterSaleDoneButton(
                modifier = Modifier.constrainAs(startButton) {
                    bottom.linkTo(parent.bottom, CaptionSpace)
                    start.linkTo(parent.start, CaptionSpace)
                    end.linkTo(parent.end, CaptionSpace)
                    width = Dimension.preferredWrapContent
                },
                text = getString(R.string.singleEarButtonTest),
                onClick = {
                    btnVisible = true
                    captionVisible = true
                    lifecycle.coroutineScope.launch {
                        // The flags are set before the test actually starts. After stop,
                        // btnVisible is false again, so start comes back and the test can be
                        // rerun.
                        viewModel.startTouchTest()
                    }
                },
                visible = !btnVisible
            )
        }
    }
}
