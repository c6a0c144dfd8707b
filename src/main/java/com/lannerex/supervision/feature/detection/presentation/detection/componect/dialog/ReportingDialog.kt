/*
 * Shows the upload state of the detection report in a bottom sheet. ReportingDialog reads the
 * current ReportState and turns it into three things: whether the sheet is visible, which Lottie
 * animation plays and which buttons appear. ReportBottomSheetStateDesButton draws the sheet from
 * those arguments. It keeps its own remembered copies of visibility and animation, and a
 * LaunchedEffect refreshes them when the arguments change. Pressing any button hides the sheet
 * first, then runs the dismiss callback, then the button's own action, which sends a
 * DetectionItemsEvent to the view model.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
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
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsEvent
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsViewModel
import com.lannerex.supervision.feature.detection.presentation.detection.ReportState
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.Lottie
import com.lannerex.supervision.library.base.basecommon.compose.LottieAnimationLoad
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.TextWhiteSp14
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import selfcheck.util.SelfCheckHelper
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Draws a bottom sheet with an animation and a caption above, and zero, one or two buttons below.
 * The caption depends on reportState and the buttons depend on buttonConfig; minHeight sets the
 * smallest height of the content.
 */
@Composable
fun ReportBottomSheetStateDesButton(
    minHeight: Dp = Dp.Unspecified,
    reportState: State<ReportState>,
    visible: Boolean = false,
    lottie: Lottie = Lottie.Loading,
    buttonConfig: ButtonConfig? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Holds the animation locally so the loaded composition can follow later changes to the lottie
    // argument through the LaunchedEffect below.
    var lottieState by remember { mutableStateOf(lottie) }
    // Local visibility lets the sheet close itself on a button press or dismiss without waiting
    // for the caller to pass visible = false.
    var visibleState by remember { mutableStateOf(visible) }
    // The composition is loaded from the asset named by the current lottieState, so a change of
    // lottieState loads a different file.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottieState.assetName))
    // Dismissing sets the local flag before calling the callback, so the sheet hides even when
    // onDismiss is null.
    BottomSheet(
        visible = visibleState,
        onDismiss = {
            visibleState = false
            onDismiss?.invoke()
        },
    ) {
        // Both lists repeat a single color, which gives each button a flat fill while still
        // passing the list form that SubmitButton takes.
        val enableBackgroundBrush = listOf(ColorPalette.palette27, ColorPalette.palette27)
        val disableBackgroundBrush = listOf(ColorPalette.palette28, ColorPalette.palette28)
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight),
        ) {
            // The layout has two references: the text column, which is pinned above the buttons,
            // and the button box, which is pinned to the bottom.
            val (descriptionText, btns) = createRefs()

            Column(
                modifier =
                    Modifier
                        .constrainAs(descriptionText) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            // Tying the column's bottom to the top of the buttons keeps the
                            // caption out of the button area when minHeight makes the sheet taller
                            // than its content.
                            bottom.linkTo(btns.top)
                        }.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The animation is passed the lottie argument together with the composition loaded
                // from lottieState.
                LottieAnimationLoad(
                    lottie,
                    composition,
                    modifier =
                        Modifier.padding(
                            start = SizeTokens.dpSize36,
                            end = SizeTokens.dpSize36,
                        ),
                )
                // The caption is chosen from the ReportState subtype read here. Because it reads
                // reportState.value during composition, the text updates whenever the state
                // changes. Any subtype not listed falls to the else branch.
                TextWhiteSp14(
                    when (reportState.value) {
                        is ReportState.ReportReady -> "检测报告上传成功"
                        is ReportState.ReportFailed -> "正在上传检测报告..."
                        is ReportState.ReportEmpty -> "检测报告上传失败"
                        else -> ""
                    },
                    modifier =
                        Modifier.padding(
                            start = SizeTokens.dpSize36,
                            top = SizeTokens.dpSize14,
                            end = SizeTokens.dpSize36,
                        ),
                )
            }
            // Only the bottom and horizontal edges are constrained, so the buttons sit at the foot
            // of the sheet.
            Box(
                modifier =
                    Modifier.constrainAs(btns) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // The number of buttons comes from the config type. A null config, or any other
                // type, draws no button and only writes a debug log.
                when (buttonConfig) {
                    is ButtonConfig.OneButtonConfig -> {
                        SubmitButton(
                            text = buttonConfig.button.text,
                            modifier =
                                Modifier.padding(
                                    start = SizeTokens.dpSize36,
                                    end = SizeTokens.dpSize36,
                                    bottom = SizeTokens.dpSize36,
                                ),
                            enable = true,
                            textColor = buttonConfig.button.textColor,
                            enableColors = enableBackgroundBrush,
                            disableColors = disableBackgroundBrush,
                        ) {
                            // Order on click: hide the sheet locally, notify the dismiss callback,
                            // then run the button's own action if it has one.
                            visibleState = false
                            onDismiss?.invoke()
                            buttonConfig.button.onClick?.invoke()
                        }
                    }

                    is ButtonConfig.TwoButtonConfig -> {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier =
                                Modifier.padding(
                                    start = SizeTokens.dpSize36,
                                    end = SizeTokens.dpSize36,
                                    bottom = SizeTokens.dpSize36,
                                ),
                        ) {
                            // Both buttons use weight(1f), so they split the row evenly after the
                            // padding on their inner sides is taken out.
                            SubmitButton(
                                text = buttonConfig.button1.text,
                                enable = true,
                                textColor = buttonConfig.button1.textColor,
                                modifier = Modifier.weight(1f).padding(end = SizeTokens.dpSize79),
                                enableColors = enableBackgroundBrush,
                                disableColors = disableBackgroundBrush,
                            ) {
                                visibleState = false
                                onDismiss?.invoke()
                                buttonConfig.button1.onClick?.invoke()
                            }
                            SubmitButton(
                                text = buttonConfig.button2.text,
                                enable = true,
                                textColor = buttonConfig.button2.textColor,
                                modifier = Modifier.weight(1f).padding(start = SizeTokens.dpSize79),
                                enableColors = enableBackgroundBrush,
                                disableColors = disableBackgroundBrush,
                            ) {
                                visibleState = false
                                onDismiss?.invoke()
                                buttonConfig.button2.onClick?.invoke()
                            }
                        }
                    }

                    else -> {
                        // Only a debug log runs here; no button is shown.
                        Timber.d("BottomSheetStateDesButton not support")
                    }
                }
            }
        }
    }
    // Keep the remembered sheet state in sync with the latest arguments
    LaunchedEffect(visible, lottie) {
        // These keys mean the effect reruns only when visible or lottie changes. For example, if
        // the sheet was closed by a button while visible stayed true, it stays hidden until
        // visible turns false and then true again.
        visibleState = visible
        lottieState = lottie
    }
}

/**
 * Maps the report state into arguments for the sheet. The sheet is visible for every state except
 * ReportLoading. ReportReady gets the success animation and one confirm button. ReportEmpty gets
 * the failed animation and cancel and retry buttons. Any other state gets the loading animation
 * and no buttons.
 */
@Composable
fun ReportingDialog(
    viewModel: DetectionItemsViewModel,
    reportState: State<ReportState>,
    onSure: () -> Unit,
) {
    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onDismiss is empty here, so closing the sheet by swiping or tapping outside changes only
        // the local visibility and sends no event.
        ReportBottomSheetStateDesButton(
            minHeight = SizeTokens.dpSize64,
            reportState,
            visible = reportState.value !is ReportState.ReportLoading,
            lottie = when(reportState.value){
                is ReportState.ReportReady -> Lottie.Success
                is ReportState.ReportEmpty -> Lottie.Failed
                else -> Lottie.Loading
            },
            buttonConfig = when (reportState.value) {
                is ReportState.ReportEmpty -> {
                    // Cancel sends ReportLoading, which makes visible false on the next
                    // composition. Retry chooses which report event to send by checking
                    // SelfCheckHelper at click time, not at composition.
                    ButtonConfig.TwoButtonConfig(
                        button1 =
                            ButtonParams(
                                stringResource(AppResources.StringIds.cancel),
                                onClick = {
                                    viewModel.sendEvent(DetectionItemsEvent.ReportLoading)
                                },
                            ),
                        button2 =
                            ButtonParams(
                                stringResource(AppResources.StringIds.retry),
                                onClick = {
                                    if (SelfCheckHelper.isEnabled()){
                                        // Sent when SelfCheckHelper reports that it is enabled.
                                        viewModel.sendEvent(DetectionItemsEvent.ReportMY)
                                    }else{
                                        // Sent when SelfCheckHelper reports that it is not
                                        // enabled.
                                        viewModel.sendEvent(DetectionItemsEvent.ReportResult)
                                    }
                                },
                            ),
                    )
                }
                is ReportState.ReportReady -> {
                    // The confirm button first sends ReportLoading, which hides the sheet, and
                    // then calls the caller's onSure.
                    ButtonConfig.OneButtonConfig(
                        button =
                            ButtonParams(
                                stringResource(AppResources.StringIds.sure),
                                onClick = {
                                    viewModel.sendEvent(DetectionItemsEvent.ReportLoading)
                                    onSure()
                                },
                            ),
                    )
                }
                else -> null
            },
            onDismiss = { },
        )
    }
}
