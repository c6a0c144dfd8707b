/*
 * Flow collector for drag interactions that flags the view model as dragging when a drag starts
 * while a playback position exists.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DragInteractionCollector(
    private val viewModel: AudioTranscriptionViewModel,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // 开始拖动且有播放位置时，标记为拖动状态
        if (value is DragInteraction.Start) {
            // With no position yet, the flag stays unchanged; every other interaction type,
            // including drag stop and cancel, is ignored by this collector.
            if (viewModel.positionMs.value == null) {
                return
            }
            viewModel.isDragging.value = true
        }
    }
}
