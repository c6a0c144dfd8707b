/*
 * Lays out the playback controls inside a ConstraintLayoutScope supplied by the caller. Play/pause
 * sits in the centre, with rewind and fast on either side, and a speed label is pinned to the
 * top-right corner. Each button only passes its tap to the matching callback. The play/pause icon
 * is picked from the transcription state and the drag flag. Tapping the speed label sets the view
 * model's speed-menu flag directly.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * Uses the same reset and rebuild pattern as the time row, with four refs here.
 */
@Composable
fun createBottomAreaControlsGroup(
    scope: ConstraintLayoutScope,
    onRewind: () -> Unit,
    onPlayPause: () -> Unit,
    onFast: () -> Unit,
    currentSpeed: State<Float>,
    transcriptionState: State<AudioTranscriptionState>,
    isDragging: MutableState<Boolean>,
    viewModel: AudioTranscriptionViewModel
) {
    // Clears the refs left from the previous pass so that createRefs below starts fresh on each
    // recomposition.
    scope.reset()
    scope.apply {
        val (rewindButton, playPauseButton, fastButton, speedButton) = createRefs()
        ReWindButton(
            painterResource(R.drawable.ic_rewind_button), modifier = Modifier.constrainAs(rewindButton) {
                // Rewind is linked to the start edge of play/pause rather than the parent, so it
                // stays beside the centred button at any width.
                end.linkTo(playPauseButton.start)
                centerVerticallyTo(parent)
            } .size(SizeTokens.dpSize28), onClick = onRewind
        )
        // The pause icon shows only while playing and not dragging; during a seek drag it falls
        // back to the play icon even if playback is running.
        PlayPauseButton(
            painterResource(
                if (transcriptionState.value.isPlaying && !isDragging.value) R.drawable.icon_normal_pause
                else R.drawable.icon_normal_play
            ), modifier = Modifier.constrainAs(playPauseButton) {
                centerVerticallyTo(parent)
                centerHorizontallyTo(parent)
            } .size(
                SizeTokens.dpSize852,
                SizeTokens.dpSize852
            ), onClick = onPlayPause
        )
        FastButton(
            painterResource(R.drawable.ic_fast_button), modifier = Modifier.constrainAs(fastButton) {
                // Mirrors the rewind link: fast sits against the end edge of play/pause.
                start.linkTo(playPauseButton.end)
                centerVerticallyTo(parent)
            } .size(SizeTokens.dpSize28), onClick = onFast
        )
        // Shows the raw Float, for example 1.5f as "x1.5" and 1f as "x1.0"; a tap
        // opens the speed menu.
        Text(
            "x"+currentSpeed.value, style = TextStyle(color  = Color.Gray, fontSize =SizeTokens.dpSize245, fontWeight = FontWeight(400)), modifier = Modifier.constrainAs(speedButton){ top.linkTo(parent.top)
            // With the top link this pins the label to the top-right corner, independent of the
            // button row.
            end.linkTo(parent.end)
            } .clickable { viewModel.dialogState.value.isShowSpeedMenu.value = true }
        )

    }
}
