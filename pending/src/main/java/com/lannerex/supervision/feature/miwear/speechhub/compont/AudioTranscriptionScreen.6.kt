package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import app.theme.ColorPalette
import app.theme.SizeTokens

private val requestCodeFirst = 411
private val DefaultSpacing = 20

// Clickable tip below the title that asks for a new summary; fades in once while the alpha state is set.
@Composable
    private fun ConstraintLayoutScope.ReSummaryTips(
        viewModel: AudioTranscriptionViewModel,
        summaryTips: ConstrainedLayoutReference,
        title: ConstrainedLayoutReference,
        tipContentFlag: Boolean
    )  {
        val animate = remember { Animatable(0f) }
        val alphaState = viewModel.summaryTipsAlphaState()
        // Runs once each time this enters composition. The flag is read then, so a tip already
        // shown skips the fade.
        LaunchedEffect(Unit) {
            if (alphaState.value) {
                // Fades from 0 to 1 over 1000 ms. If the tip leaves composition mid-fade, the
                // coroutine is cancelled before the flag is cleared, so the next entry fades again
                // from 0.
                animate.animateTo(targetValue = 1f, animationSpec = tween(1000))
                // Cleared only after the animation reaches 1, so switching to the fixed alpha
                // below causes no visible jump.
                alphaState.value = false
            }
        }
        val alpha = animate.asState()
        // While the flag is true the animated value drives alpha; once false the tip is fully
        // opaque, including on later entries where the new Animatable would start at 0.
        val alphaModifier = Modifier
            .padding(
                start = SizeTokens.dpSize14,
                top = SizeTokens.dpSize14,
                end = SizeTokens.dpSize14,
                bottom = 0.dp
            )
            .alpha(if (!alphaState.value) 1f else alpha.value)
            .constrainAs(summaryTips) {
                // Placed under the title and centred between the parent edges, with height
                // following its content.
                top.linkTo(title.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.wrapContent
            }

        Column(
            modifier = alphaModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette11,
                        shape = RoundedCornerShape(SizeTokens.fontSize14)
                    )
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable {
                        viewModel.reSummary(true)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val textRes = if (tipContentFlag) {
                    R2.Strings.text_retry_summary
                } else {
                    R2.Strings.text_retry_summary_change
                }
                val text = stringResource(id = textRes)
                // The weight lets the text take the remaining width, keeping the arrow at the
                // row's end edge.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(SizeTokens.fontSize26)
                        .weight(1f), color = ColorPalette.palette105,
                    fontSize = SizeTokens.dpSize235,
                    fontWeight = FontWeight.W400
                )
                Image(
                    painter = painterResource(id = R2.Drawable2.icon_summary_right_arrow),
                    contentDescription = "right arrow", modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = SizeTokens.fontSize26,
                            bottom = 0.dp
                        )
                )
            }
        }
    }
