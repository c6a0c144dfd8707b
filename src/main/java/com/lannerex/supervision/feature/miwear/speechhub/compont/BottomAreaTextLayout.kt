/*
 * Lays out the seek row inside a ConstraintLayoutScope supplied by the caller. The elapsed time
 * sits on the left, a ProgressBar in the centre and the total duration on the right. The bar sends
 * each new position to the view model as a SeekTo event. It also raises or clears isDragging, and
 * the elapsed label reads that flag to choose its brightness.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2

/**
 * Rebuilds the time labels and seek bar each recomposition: reset, then
 * recreate refs.
 */
@Composable
fun createBottomAreaTextGroup(
    scope: ConstraintLayoutScope,
    progressTime: Long,
    progress: Float,
    formattedDuration: String,
    isDragging: MutableState<Boolean>,
    viewModel: AudioTranscriptionViewModel
) {
    // Drops the refs from the previous recomposition before the three refs below are recreated.
    scope.reset()
    scope.apply {
        val ( currentTime , seekBar , totalTime ) = createRefs()
        // Full white while dragging and 40% alpha otherwise, so the scrubbed position stands out;
        // the fixed width stops the label from resizing as its text changes.
        Text(
            TimeUtils2.formatDurationAuto(progressTime), color  = if (isDragging.value) Color.White else Color.White.copy(0.4f), style = TextStyle(fontSize =SizeTokens.fontSize13, fontWeight = FontWeight(400), fontFamily =
                FontFamily.Serif, textAlign = TextAlign.Start), textAlign = TextAlign.Center, modifier = Modifier.constrainAs(currentTime){ start.linkTo(parent.start)
            centerVerticallyTo(parent)
            } .width(SizeTokens.dpSize82)
        )
        // The bar is centred on the parent rather than chained to the labels; both the drag start
        // and the drag end are written back into isDragging.
        ProgressBar(
            modifier = Modifier.constrainAs(seekBar){ centerVerticallyTo(parent)
            centerHorizontallyTo(parent)
            }.height(SizeTokens.dpSize792),
            progress = progress,
            isDragging = isDragging.value,
            onValueChange = { viewModel.sendEvent(AudioTranscriptionEvent.SeekTo(it)) },
            onDraggingChange = { isDragging.value = it }
        )
        // The duration arrives already formatted and, unlike the elapsed label, stays at 40% white
        // during drags.
        Text(
            formattedDuration, color  = Color.White.copy(0.4f), style = TextStyle(fontSize =SizeTokens.fontSize13, fontWeight = FontWeight(400), fontFamily =
                FontFamily.Serif, textAlign = TextAlign.Start), textAlign = TextAlign.Center, modifier = Modifier.constrainAs(totalTime){ end.linkTo(parent.end)
            centerVerticallyTo(parent)
            } .width(
                SizeTokens.dpSize82)
        )
    }
}
