/*
 * Draws a loading panel that sits inside a parent ConstraintLayout, between two sibling
 * references, while a recording is being transcribed or summarised. The panel stacks a looping
 * Lottie animation, a progress title and a dimmed waiting hint. The caller passes the panel's own
 * reference and the references it sits below and above. isSummary only changes which title string
 * is shown. Each child's top links to the bottom of the element above it, so the vertical order
 * depends on those links.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.audioglasses.R
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Must be called from a ConstraintLayoutScope, and refId, topRef and bottomRef should belong to
 * that same parent so the constrainAs links can be resolved.
 */
@Composable
fun ConstraintLayoutScope.RecordLoading(
    refId: ConstrainedLayoutReference,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    isSummary: Boolean,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(ColorPalette.palette09)
            .padding(horizontal = SizeTokens.dpSize28)
            .constrainAs(refId) {
                top.linkTo(topRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(bottomRef.top)
                // With fillToConstraints, the panel's height is the gap between topRef's bottom
                // and bottomRef's top, so the panel fills the space between the two siblings.
                height = Dimension.fillToConstraints
            }
    ) {
        val (loading, title, tips) = createRefs()

        // The composition loads from the assets folder asynchronously, so loadingComposition stays
        // null until it is parsed, and until then the animation area draws nothing.
        val loadingComposition by rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
        // The animation loops forever and is not tied to any progress value, so the panel looks
        // the same until the caller removes it.
        LottieAnimation(
            composition = loadingComposition,
            modifier = Modifier
                .constrainAs(loading) {
                    top.linkTo(parent.top, SizeTokens.dpSize150)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .size(SizeTokens.dpSize109),
            iterations = LottieConstants.IterateForever
        )
        // When isSummary is true, the title uses text_summary_in_progress; when it is false, it
        // uses text_transcription_in_progress.
        Text(
            text = stringResource(if (isSummary) R.string.text_summary_in_progress else R.string.text_transcription_in_progress),
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(loading.bottom, SizeTokens.dpSize122)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = Color.White,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500,
        )
        // The hint text is the same in both modes and is drawn at 60% white opacity so it reads as
        // secondary to the title.
        Text(
            text = stringResource(R.string.text_transcription_waiting_tips),
            modifier = Modifier
                .constrainAs(tips) {
                    top.linkTo(title.bottom, SizeTokens.dpSize20)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = Color.White.copy(alpha = 0.6f),
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            lineHeight = 27.5.sp
        )
    }
}
