package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.SpeakerEditState

/**
 * Draws one transcript row as SpeakerText. It sends speaker renames and drag seeks back to the
 * view model.
 */
class TranscriptItemContent(
    private val items: List<AudioTranscriptionViewModel.TranscriptSegment>,
    private val viewModel: AudioTranscriptionViewModel,
    private val navigator: NavController,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var p4 = p4
        // Bits 0xe record whether p1 changed: 4 means changed, 2 means the same, 0 means not yet
        // checked.
        if ((p4 and 0xe) == 0) {
            p4 = p4 or if (p3.changed(p1)) 4 else 2
        }
        // Bits 0x70 record the same for p2: 32 means changed, 16 means the same.
        if ((p4 and 0x70) == 0) {
            p4 = p4 or if (p3.changed(p2)) 32 else 16
        }
        // The group is skipped only when the composer allows skipping and the masked flags equal
        // 146. Any other value redraws the row.
        if ((p4 and 0x2db) != 146 || !p3.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    p4,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }
            // p2 is the row index, so it must lie within items.
            val segment = items[p2]
            // Drag seeks divide the phrase offset by the playback speed. For example, a phrase at
            // 6000 ms seeks to 3000 at speed 2.0. Drag start first cancels the current action, and
            // both drag handlers clear isDragging.
            SpeakerText(
                audioPlayPosition = segment.id,
                speakerId = segment.speakerName,
                speakerName = segment.phrase.speaker,
                isEditable = segment.isEditable,
                text = segment.phrase.text,
                sentence = segment.phrase,
                viewModel = viewModel,
                images = segment.images,
                navigator = navigator,
                onSpeakerClick = { speakerName ->
                    viewModel.submitSpeakerEdit(
                        SpeakerEditState(
                            id = segment.id,
                            visible = true,
                            oldName = speakerName,
                            editable = segment.isEditable,
                        )
                    )
                },
                onDragStart = { offset ->
                    viewModel.isDragging.value = false
                    viewModel.sendEvent(AudioTranscriptionEvent.Cancel)
                    val s = viewModel.audioPlayerController.speed.value
                    viewModel.sendEvent(
                        AudioTranscriptionEvent.SeekTo(
                            segment.phrase.offsetMilliseconds / s.toFloat()
                        )
                    )
                },
                onDragEnd = { sentence ->
                    viewModel.isDragging.value = false
                    val s = viewModel.audioPlayerController.speed.value
                    viewModel.sendEvent(
                        AudioTranscriptionEvent.SeekTo(
                            sentence.offsetMilliseconds / s.toFloat()
                        )
                    )
                }
            )
            // Closes the trace opened above when tracing is on.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p3.skipToGroupEnd()
        }
    }
}
