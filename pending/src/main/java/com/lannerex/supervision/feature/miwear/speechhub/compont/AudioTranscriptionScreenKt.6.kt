package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

private const val DefaultSpacing = 20

private const val ContentHeight = 204

/**
 * Fills the area between two references with a failure image, title, description and an optional
 * retry button.
 */
@Composable
private fun ConstraintLayoutScope.TransliterateFail(
    viewModel: AudioTranscriptionViewModel,
    transOrSummaryFail: AudioTranscriptionViewModel.DialogEvent?,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    transcriptionFail: ConstrainedLayoutReference,
    uploadFailed: Boolean = false
) {
    Timber.d("TransliterateFail called => $transOrSummaryFail")
    // A null event draws nothing, so the caller can pass the current event unconditionally.
    transOrSummaryFail?.let { it ->
        val title = when (it) {
            is AudioTranscriptionViewModel.DialogEvent.UploadFail -> LibBaseApplication.instance
                .getString(R2.Strings.text_upload_failed)

            is AudioTranscriptionViewModel.DialogEvent.TranslateFail -> LibBaseApplication.instance
                .getString(R2.Strings.text_generate_fail)

            is AudioTranscriptionViewModel.DialogEvent.SummaryFail -> LibBaseApplication.instance
                .getString(R2.Strings.text_generate_ai_summary_fail)
        }
        // failCode yields both the description text and whether a retry button is offered.
        val (message, retry) = errorMessageFor(it.failCode)
        // With uploadFailed set, the shown text becomes the system error-code string built from
        // failCode, while the retry flag still comes from errorMessageFor.
        val failDesc = if (uploadFailed) {
            stringResource(
                R2.Strings.text_upload_err_code_system,
                it.failCode
            )
        } else {
            message
        }
        val canRetry = retry

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(ColorPalette.palette09)
                .constrainAs(transcriptionFail) {
                    top.linkTo(topRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomRef.top)
                    // Height is taken from the constraints, so the panel fills exactly the gap
                    // between the bottom of topRef and the top of bottomRef.
                    height = Dimension.fillToConstraints
                }
        ) {
            val (ivAnima, errorTips, errorDesc, btn) = createRefs()

            Image(
                painter = painterResource(id = R2.Drawable2.ic_transcription_fail),
                contentDescription = "empty_tips",
                modifier = Modifier
                    .constrainAs(ivAnima) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(SizeTokens.dpSize80),
            )
            Text(
                modifier = Modifier.constrainAs(errorTips) {
                    top.linkTo(ivAnima.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = title,
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
            )

            Text(
                modifier = Modifier.constrainAs(errorDesc) {
                    top.linkTo(errorTips.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = failDesc,
                color = Color.White.copy(0.4f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
            )
            // Without retry, btn is never constrained and only the image, title and description
            // are laid out.
            if (canRetry) {
                SubmitButton(
                    text = stringResource(R2.Strings.text_re_generate),
                    modifier = Modifier
                        .constrainAs(btn) {
                            top.linkTo(errorDesc.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(
                            width = SizeTokens.dpSize155,
                            height = SizeTokens.dpSize723
                        ),
                    textColor = Color.White,
                    enable = true,
                    firstGradientColor = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31
                    ),
                    secondGradientColor = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41
                    ),
                    onCLick = { viewModel.retry(it) }
                )
            }
        }
    }
}
