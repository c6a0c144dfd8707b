package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwear.speechhub.R2
import app.theme.ColorPalette
import app.theme.SizeTokens

private const val DefaultSpacing = 20

/**
 * Loading view placed between [topRef] and [bottomRef].
 * [loadingType]: 0 = uploading, 2 = summary, anything else = transcription.
 */
@Composable
private fun ConstraintLayoutScope.TranscriptionInProgress(
  progressView: ConstrainedLayoutReference,
  topRef: ConstrainedLayoutReference,
  bottomRef: ConstrainedLayoutReference,
  loadingType: Int,
) {
    val animation_layout = Modifier.fillMaxWidth().fillMaxHeight().background(ColorPalette.palette09).padding(horizontal = SizeTokens.dpSize28)
        .constrainAs(progressView) {
            top.linkTo(topRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(bottomRef.top)
            height = Dimension.fillToConstraints
        }
    ConstraintLayout(
        content = {
            val (animation, text_info, text_waiting_tips) = createRefs()
            LottieAnimation(
                composition =
                    rememberLottieComposition(
                        LottieCompositionSpec.Asset(
                            "loading.json"
                        )
                    ).toLottieComposition(),
                modifier = Modifier.constrainAs(animation) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize120)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                }.size(SizeTokens.dpSize109),
                iterations = LottieConstants.IterateForever,
            )
            Text(
                text =
                    stringResource(
                        when (loadingType) {
                            0 -> R2.string.text_media_file_uploading
                            2 -> R2.string.text_summary_in_progress
                            else -> R2.string.text_transcription_in_progress
                        }
                    ),
                color = Color.White,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
                modifier = Modifier.constrainAs(text_info) {
                    top.linkTo(animation.bottom, margin = SizeTokens.dpSize10)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                },
            )

            Text(
                text =
                    stringResource(
                        if (loadingType == 0)
                            R2.string.text_media_file_uploading_warning_tips
                        else R2.string.text_transcription_waiting_tips
                    ),
                color =
                    if (loadingType == 0)
                        colorResource(id = R2.color.color_55D8E4) //白蓝
                    else Color.White.copy(alpha = 0.6f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.tipsLineHeight,
                modifier = Modifier.constrainAs(text_waiting_tips) {
                    top.linkTo(text_info.bottom, margin = SizeTokens.dpSize18)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                },
            )
        },
        modifier = animation_layout,
    )
}

private fun LottieCompositionResult.toLottieComposition(): LottieComposition? {
    return value
}
