package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

// This file shows part of the AudioTranscriptionScreen top-level functions: the tab header
// with its Transcribe and Summary labels.

private const val DEFAULT_SPACING = 20


/**
 * 初始化标签组件
 */
@Composable
private fun ConstraintLayoutScope.InitTab(
    modifier: Modifier,
    textTitle: ConstrainedLayoutReference,
    backIcon: ConstrainedLayoutReference,
    viewModel: AudioTranscriptionViewModel,
) {

    val state = viewModel.currentTab

    // The tab is read during composition, so a change to currentTab recomposes this header and
    // both label colours follow it.
    val tab = state.value

    /**
     * 设置当前状态为转写
     */
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once on first composition against the tab
        // captured then; if that tab is Summary, nothing is set here.
        if (tab == AudioTranscriptionViewModel.Tab.Transcribe){
            viewModel.setCurrentTab(AudioTranscriptionViewModel.Tab.Transcribe)
        }
    }

    Row(
        modifier = modifier.constrainAs(ref = textTitle) {
            top.linkTo(
                anchor = backIcon.bottom,
                margin = SizeTokens.dpSize134
            )
            start.linkTo(
                anchor = parent.start,
                margin = SizeTokens.dpSize20
            )
            end.linkTo(
                anchor = parent.end,
                margin = SizeTokens.dpSize20
            )
            // The row width stretches between the start and end anchors, so it spans the parent
            // less 20 on each side.
            width = Dimension.fillToConstraints
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            text = stringResource(id = R2.Strings.title_transcription),
            style = TextStyle(
                color = if (tab == AudioTranscriptionViewModel.Tab.Transcribe) Color.White else Color.Gray,
                fontSize = SizeTokens.dpSize3272,
                fontWeight = FontWeight.W600
            ),
            modifier = Modifier.clickable {
                viewModel.setCurrentTab(AudioTranscriptionViewModel.Tab.Transcribe)
            }
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))

        // This label is white only when the tab is Summary; any other tab, including Transcribe,
        // leaves it gray.
        Text(
            text = stringResource(id = R2.Strings.title_summary),
            style = TextStyle(
                color = if (tab == AudioTranscriptionViewModel.Tab.Summary) Color.White else Color.Gray,
                fontSize = SizeTokens.dpSize3272,
                fontWeight = FontWeight.W600
            ),
            modifier = Modifier.clickable {
                viewModel.setCurrentTab(AudioTranscriptionViewModel.Tab.Summary)
            }
        )

    }



}
