/*
 * Shows a bottom sheet that reports the status of an upload of a test report, with an animation, a
 * status line and zero, one or two action buttons. ReportDialog maps the current ReportState to
 * whether the sheet is visible, which animation plays and which buttons appear, then hands these
 * to ReportBottomSheetStateDesButton. That composable keeps its own visibility and animation
 * state, seeded from its parameters and resynced whenever they change. Every button hides the
 * sheet locally first and then runs its own action.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.AfterSaleTestReportViewModel
import com.lannerex.supervision.feature.detection.presentation.detection.ReportState
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.Lottie
import com.lannerex.supervision.library.base.basecommon.compose.LottieAnimationLoad
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.TextWhiteSp14
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import app.theme.SizeTokens.dpSize14
import app.theme.SizeTokens.dpSize36
import app.theme.SizeTokens.dpSize41
import app.theme.SizeTokens.dpSize79
import app.theme.ColorPalette.palette27
import app.theme.ColorPalette.palette28
import theme.reportSheetMinHeight
import timber.log.Timber

/**
 * Draws the sheet, with the animation and status text pinned above the button area. A null or
 * unknown buttonConfig draws no buttons and only logs.
 */
@Composable
fun ReportBottomSheetStateDesButton(
    minHeight: Dp = Dp.Unspecified,
    reportState: State<ReportState?>,
    visible: Boolean = false,
    lottie: Lottie = Lottie.Loading,
    buttonConfig: ButtonConfig?,
    onDismiss: (() -> Unit)? = null
) {
    // remember keeps only the first values of lottie and visible, so these local copies ignore
    // later parameter changes until the LaunchedEffect at the end copies them in again.
    var lottieState by remember { mutableStateOf(lottie) }
    var visibleState by remember { mutableStateOf(visible) }
    // The composition is keyed on the asset of lottieState, so it reloads after the LaunchedEffect
    // changes the animation.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(lottieState.assetName)
    )
    // Dismissing the sheet hides it locally even if the caller still passes visible = true. It
    // stays hidden until visible or lottie changes and the LaunchedEffect runs again.
    BottomSheet(visible = visibleState, onDismiss = {
        visibleState = false
        onDismiss?.invoke()
    }, content = {
        val enableColors = listOf(
            palette27,
            palette27
        )

        val disableColors = listOf(
            palette28,
            palette28
        )
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight)
        ) {
            // The content column is placed between the parent top and the button box, and the box
            // is pinned to the bottom. The column therefore takes the space above the buttons, and
            // heightIn keeps the sheet at least minHeight tall.
            val (content, btns) = createRefs()
            Column(
                modifier = Modifier
                    .constrainAs(content) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(btns.top)
                    }
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LottieAnimationLoad(
                    lottie,
                    composition,
                    Modifier.padding(
                        start = dpSize36,
                        end = dpSize36
                    )
                )
                // The text follows reportState directly rather than lottieState, so it can update
                // one composition before the animation does. A null or idle state gives empty
                // text.
                val statusText = when (reportState.value) {
                    is ReportState.ReportReady -> "检测报告上传成功"
                    is ReportState.ReportLoading -> "正在上传检测报告..."
                    is ReportState.ReportFailed -> "检测报告上传失败"
                    else -> ""
                }
                TextWhiteSp14(
                    text = statusText,
                    modifier = Modifier.padding(
                        start = dpSize36,
                        top = dpSize14,
                        end = dpSize36
                    )
                )
            }
            Box(
                modifier = Modifier.constrainAs(btns) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                // Only the one-button and two-button shapes are drawn. Any other value, including
                // null, leaves the bottom box empty.
                when (buttonConfig) {
                    is ButtonConfig.OneButtonConfig -> {
                        val btn1 = buttonConfig.button
                        SubmitButton(
                            modifier = Modifier
                                .padding(
                                    start = dpSize41,
                                    end = dpSize41,
                                    bottom = dpSize41
                                ),
                            text = btn1.text,
                            enable = true,
                            enableColors = enableColors,
                            disableColors = disableColors
                        ) {
                            // The order is to hide the sheet, then notify the caller, then run the
                            // button's own action. The action may change reportState, and that
                            // change can reopen the sheet through the LaunchedEffect.
                            visibleState = false
                            onDismiss?.invoke()
                            btn1.onClick?.invoke()
                        }
                    }

                    is ButtonConfig.TwoButtonConfig -> {
                        // Both buttons have weight 1f, so they share the row width equally, with
                        // dpSize79 padding on the facing sides to separate them.
                        Row(
                            modifier = Modifier.padding(
                                start = dpSize41,
                                end = dpSize41,
                                bottom = dpSize41
                            ),
                            verticalAlignment = Alignment.Top
                        ) {
                            val btn1 = buttonConfig.button1
                            SubmitButton(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = dpSize79),
                                text = btn1.text,
                                enable = true,
                                enableColors = enableColors,
                                disableColors = disableColors
                            ) {
                                visibleState = false
                                onDismiss?.invoke()
                                btn1.onClick?.invoke()
                            }
                            val btn2 = buttonConfig.button2
                            SubmitButton(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = dpSize79),
                                text = btn2.text,
                                enable = true,
                                enableColors = enableColors,
                                disableColors = disableColors
                            ) {
                                visibleState = false
                                onDismiss?.invoke()
                                btn2.onClick?.invoke()
                            }
                        }
                    }

                    else -> Timber.d("BottomSheetStateDesButton not support")
                }
            }
        }
    })

    // This effect is keyed on both parameters, so a change in either one resets visibleState and
    // lottieState. For example, suppose the Failed sheet is hidden by Retry and the state then
    // moves to loading. visible stays true, but lottie goes from Failed to Loading, so the effect
    // reruns and the sheet shows again. The update lands after the composition that received the
    // new parameters.
    LaunchedEffect(visible, lottie) {
        visibleState = visible
        lottieState = lottie
    }
}


/**
 * Maps reportState to the sheet's inputs. Idle hides the sheet. Ready shows the success animation
 * and one confirm button, and Failed shows the failure animation with cancel and retry buttons.
 * Anything else, including null, shows the loading animation with no buttons.
 */
@Composable
fun ReportDialog(
    viewModel: AfterSaleTestReportViewModel,
    reportState: State<ReportState?>,
    onSure: () -> Unit
) {
    Column(modifier = Modifier.wrapContentHeight()) {
        // visible uses !is, so a null state counts as visible and shows the loading sheet with no
        // buttons.
        ReportBottomSheetStateDesButton(
            minHeight = reportSheetMinHeight,
            reportState = reportState,
            visible = reportState.value !is ReportState.ReportIdle,
            lottie = when (reportState.value) {
                is ReportState.ReportReady -> {
                    Lottie.Success
                }

                is ReportState.ReportFailed -> {
                    Lottie.Failed
                }

                else -> {
                    Lottie.Loading
                }
            },
            buttonConfig = when (reportState.value) {
                is ReportState.ReportFailed -> {
                    // Cancel resets the report state through the view model, and retry asks the
                    // view model to run the upload again. Both buttons also hide the sheet before
                    // their action runs.
                    ButtonConfig.TwoButtonConfig(
                        ButtonParams(
                            text = stringResource(R.string.afterSaleReportCancel),
                            onClick = {
                                viewModel.resetReportState()
                            }
                        ),
                        ButtonParams(
                            text = stringResource(R.string.afterSaleReportRetry),
                            onClick = {
                                viewModel.retryReport()
                            }
                        )
                    )
                }

                is ReportState.ReportReady -> {
                    // Confirm resets the report state before calling onSure. The reset runs first,
                    // so it has already been requested when the caller reacts.
                    ButtonConfig.OneButtonConfig(
                        ButtonParams(
                            text = stringResource(R.string.afterSaleReportConfirm),
                            onClick = {
                                viewModel.resetReportState()
                                onSure()
                            }
                        )
                    )
                }

                else -> {
                    // With no buttons, the loading sheet can only be closed by the sheet's own
                    // dismiss, because the sheet builds no button that could close it.
                    null
                }
            },
            onDismiss = {}
        )
    }
}
