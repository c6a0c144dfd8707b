/*
 * Shows the failure panel for a recording's transcription or AI summary, reading the current
 * failure from the view model's summaryFailFlow. The failure type picks the title, and the failure
 * code, through resolveErrorReason, picks the description text and whether a retry button appears.
 * The panel is placed inside the caller's ConstraintLayout between two references the caller
 * supplies. A retry click checks the network first, then sends the view model an event chosen by
 * the failure type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.dpSize723
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.DrawableIds
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionEvent
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel.FailState
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Codes matched by resolveErrorReason, each selecting an ErrorCode entry's reason string and retry
 * flag; any other code falls to the SYSTEM entry.
 */
private const val ERROR_CODE_NONE = -1
private const val ERROR_CODE_EMPTY_RESULT = 204
private const val ERROR_CODE_LENGTH_REQUIRED = 411
private const val ERROR_CODE_MISDIRECTED = 421
private const val ERROR_CODE_SECURE_PORT = 443


/**
 * 翻译失败 / 总结失败页面
 */
@Composable
fun ConstraintLayoutScope.RecordFailScreen(
    viewModel: RecordTranscriptionViewModel,
    referenceId: ConstrainedLayoutReference,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
) {
    // Starts as null, so nothing is drawn until the view model emits a failure; each later
    // emission recomposes with a new title, description and button.
    val summaryFailInfo by viewModel.summaryFailFlow.collectAsState(initial = null)
    // Runs on every recomposition of this function, not only when the failure value changes.
    Timber.d("TransliterateFail called => $summaryFailInfo")
    // A null value draws nothing, so the space reserved for referenceId stays empty.
    summaryFailInfo?.let { failInfo ->

        val failTitle = when(failInfo){
            is FailState.TranslateFail -> {
                // Only translate failures look at the code: 10003 gets
                // ss2RecordTranscriptionFailTitle and every other code gets text_generate_fail,
                // while a summary failure always gets the same title.
                if (failInfo.code == 10003) {
                    LibBaseApplication.instance.getString(
                        StringIds.ss2RecordTranscriptionFailTitle
                    )
                } else {
                    LibBaseApplication.instance.getString(
                        StringIds.text_generate_fail
                    )
                }
            }
            is FailState.SummaryFail -> {
                LibBaseApplication.instance.getString(
                    StringIds.text_generate_ai_summary_fail
                )
            }
        }

        // The description and the retry flag depend only on the code, not on the failure type; for
        // example code 204 gives the TRANS_EMPTY reason together with TRANS_EMPTY.showRetry.
        val (failDesc, isShowRetryButton) = resolveErrorReason(failInfo.code)

        // The panel is bounded by the bottom of topRef and the top of bottomRef, and
        // fillToConstraints makes its height fill exactly that gap; all three references must
        // belong to the caller's ConstraintLayoutScope.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(ColorPalette.palette09)
                .constrainAs(referenceId) {
                    top.linkTo(topRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomRef.top)
                    height = Dimension.fillToConstraints
                }
        ) {
            // Four references are created, but retryButton is only constrained when the button is
            // shown.
            val (icon, title, desc, retryButton) = createRefs()
            Image(
                painter = painterResource(id = DrawableIds.ic_transcription_fail),
                contentDescription = "empty_tips",
                modifier = Modifier
                    .constrainAs(icon) {
                        // The items stack vertically: the icon sits a fixed margin below the top,
                        // the title below the icon, the description below the title and the button
                        // below the description, each centred horizontally.
                        top.linkTo(parent.top, margin = SizeTokens.dpSize150)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(SizeTokens.dpSize80)
            )
            Text(
                text = failTitle,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(icon.bottom, margin = SizeTokens.dpSize122)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
            )
            Text(
                text = failDesc,
                modifier = Modifier
                    .constrainAs(desc) {
                        top.linkTo(title.bottom, margin = SizeTokens.dpSize122)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize66)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize66)
                        // A fill width between the two side margins makes long reasons wrap into a
                        // centred block instead of overflowing.
                        width = Dimension.fillToConstraints
                    },
                color = Color.White.copy(alpha = 0.4f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )

            // Shown only when resolveErrorReason returned true for this code.
            if (isShowRetryButton) {
                val text = stringResource(id = StringIds.text_re_generate)
                val gradientColors = listOf(ColorPalette.palette31, ColorPalette.palette31)
                val solidStrokeColors = listOf(ColorPalette.palette43, ColorPalette.palette41)
                val textColor = Color.White
                SubmitButton(
                    text = text,
                    modifier = Modifier
                        .constrainAs(retryButton) {
                            top.linkTo(desc.bottom, margin = SizeTokens.dpSize66)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(width = SizeTokens.dpSize155, height = SizeTokens.dpSize723),
                    enableColors = gradientColors,
                    borderGradient = solidStrokeColors,
                    textColor = textColor,
                    onClick = {
                        if (!NetworkGuard.instance.checkNetworkAvailable()) {
                            // With no network the click does nothing and sends no event.
                            return@SubmitButton
                        }
                        when (failInfo) {
                            is FailState.TranslateFail -> {
                                // A translate retry sends ShareClickedEvent when isCanShowTab is
                                // true, otherwise PlayClickedEvent.
                                if (viewModel.isCanShowTab()) {
                                    viewModel.handleEvent(RecordTranscriptionEvent.ShareClickedEvent)
                                } else {
                                    viewModel.handleEvent(RecordTranscriptionEvent.PlayClickedEvent)
                                }
                            }
                            is FailState.SummaryFail -> {
                                // A summary retry asks again using the view model's current
                                // summaryTemplate.
                                viewModel.handleEvent(RecordTranscriptionEvent.RequestSummaryEvent(viewModel.summaryTemplate))
                            }
                        }
                    }
                )
            }

        }
    }
}

/**
 * Maps a failure code to a pair of a localized reason and a flag for showing retry, taking both
 * from ErrorCode entries, where reason is a string resource id.
 */
private fun resolveErrorReason(code: Int): Pair<String, Boolean> {
    val appContext = LibBaseApplication.instance
    return when (code) {
        // -1 gives the NET_WORK_ERROR message.
        ERROR_CODE_NONE -> Pair(
            appContext.getString(ErrorCode.NET_WORK_ERROR.reason),
            ErrorCode.NET_WORK_ERROR.showRetry
        )

        ERROR_CODE_EMPTY_RESULT -> Pair(
            appContext.getString(ErrorCode.TRANS_EMPTY.reason),
            ErrorCode.TRANS_EMPTY.showRetry
        )

        ERROR_CODE_LENGTH_REQUIRED -> Pair(
            appContext.getString(ErrorCode.SENSITIVE_IMG.reason),
            ErrorCode.SENSITIVE_IMG.showRetry
        )

        ERROR_CODE_MISDIRECTED -> Pair(
            appContext.getString(ErrorCode.SENSITIVE.reason),
            ErrorCode.SENSITIVE.showRetry
        )

        ERROR_CODE_SECURE_PORT -> Pair(
            appContext.getString(ErrorCode.SUMMARY_FAIL.reason),
            ErrorCode.SUMMARY_FAIL.showRetry
        )

        // This is the same literal 10003 that the title check uses, here showing the OVER_TIME
        // reason.
        10003 -> Pair(
            appContext.getString(ErrorCode.OVER_TIME.reason),
            ErrorCode.SUMMARY_FAIL.showRetry
        )

        else -> Pair(
            appContext.getString(ErrorCode.SYSTEM.reason, code.toString()),
            ErrorCode.SYSTEM.showRetry
        )
    }
}
