/*
 * Provides two playback controls. One is an image that runs a click callback, with the play or
 * pause icon chosen by the caller. The other is a progress bar that both shows playback position
 * and lets the user scrub it by dragging. The bar keeps no state of its own. It reports drag
 * start, end and cancel through onDraggingChange and reports each drag position through
 * onValueChange, so the caller must pass the new values back in through progress and isDragging.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput

import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.progressBarCorner

@Composable
fun PlayPauseButton(
    painter: Painter,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The clickable modifier is added after the caller's modifier, so the tap area is the image's
    // laid-out bounds as sized by that modifier.
    Image(
        painter = painter,
        contentDescription = "Play/Pause",
        modifier = modifier.clickable(onClick = onClick),
    )
}


@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    isDragging: Boolean,
    onValueChange: (Float) -> Unit,
    onDraggingChange: (Boolean) -> Unit,
) {
    // Clipping comes before the pointer input, so the indicator's corners are rounded by the
    // theme's corner size.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SizeTokens.progressBarCorner))
            .pointerInput(Unit) {
                // Drag end and drag cancel both clear the dragging flag, so an interrupted gesture
                // does not leave the highlight color on. For example, with a 300 px wide bar, a
                // touch at x = 450 gives 1.5, which is clamped to 1.0, and a touch at x = -20 is
                // clamped to 0.
                detectDragGestures(
                    onDragStart = {
                        onDraggingChange(true)
                    },
                    onDragEnd = {
                        onDraggingChange(false)
                    },
                    onDragCancel = {
                        onDraggingChange(false)
                    },
                    onDrag = { change, _ ->
                        // Map the horizontal touch position to a 0..1 progress value
                        val newProgress =
                            (change.position.x / size.width).coerceIn(0f, 1f)
                        onValueChange(newProgress)
                    }
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The indicator draws only the progress value passed in. During a drag it therefore moves
        // only when the caller updates that value from onValueChange, and it turns to the
        // highlight color while isDragging is true.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.matchParentSize(),
            color = if (isDragging) ColorPalette.palette44 else Color.White,
            backgroundColor = Color.White.copy(alpha = 0.3f),
        )
    }
}
