package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import app.theme.ColorPalette
import app.theme.SizeTokens

private const val DefaultSpacing = 20

private const val TranscriptTextWidth = 443

/**
 * Bottom bar anchored to [bottomBtn]: a progress row with the playback speed menu
 * above a row with the playback controls.
 */
@Composable
private fun ConstraintLayoutScope.BottomArea (
    bottomBtn: ConstrainedLayoutReference,
    viewModel: AudioTranscriptionViewModel,
    onPlayPause: () -> Unit,
    onRewind: () -> Unit,
    onFast: () -> Unit
) {
    val state by viewModel.mState.collectAsState()
    var isDragging by remember { mutableStateOf(false) }
    // Keyed on currentItem, so the ×1000 runs only when the item changes; a null item or duration
    // gives 0. For example, 90 becomes 90000.
    val durationMills = remember(state.currentItem) { (state.currentItem?.duration?:0)* 1000 }
    // The label is re-formatted only when durationMills changes, not on every playback tick.
    val formattedDuration = remember(durationMills){ TimeUtils2.formatDurationAuto(durationMills)  }
    val progressTime = state.playbackProgress
    // The guard avoids dividing by zero before a total is known. For example, 30000 of 120000
    // gives 0.25.
    val progress = if (state.totalDuration > 0) state.playbackProgress.toFloat() / state.totalDuration else 0f
    val dialogState by viewModel.dialogState.collectAsState()
    val currentSpeed = viewModel.progressFlow.collectAsState()
    // The row references belong to the enclosing scope and are constrained inside the layout below.
    val (rowFir, rowSec) = createRefs()
    // Pinned to the bottom of the enclosing layout through bottomBtn.
    ConstraintLayout(modifier = Modifier
        .constrainAs(bottomBtn) { bottom.linkTo(parent.bottom) }
        .fillMaxWidth()
        .height(SizeTokens.bottomAreaHeight())
        .background(ColorPalette.bottomAreaBackground(), RoundedCornerShape(SizeTokens.bottomAreaCornerRadius()))) {
        Row(
            modifier = Modifier.constrainAs(rowFir) {
                // rowFir and rowSec link to each other and to the parent edges, so they stack
                // vertically and share the bar height.
                top.linkTo(parent.top)
                bottom.linkTo(rowSec.top)
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()){
            }
            PlaybackSpeedMenu(
                viewModel,
                dialogState
            )
        }

        Row(
            modifier = Modifier
                .padding(SizeTokens.rowHorizontalPadding(),0.dp)
                .constrainAs(rowSec) {
                    // This mirrors rowFir's link to rowSec.top; changing only one side breaks the
                    // stacking.
                    top.linkTo(rowFir.bottom)
                    bottom.linkTo(parent.bottom)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()){
            }

        }

    }
}
