/*
 * Renders one transcript segment through SpeakerText and wires its three callbacks to the view
 * model: a speaker tap opens the speaker-name editor, and a time or sentence tap turns a
 * millisecond offset into a seek fraction of the media player's duration.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.SpeakerEditState

/**
 * The segment's objId serves both as the text's object id and as the edited speaker id, so a
 * rename targets the segment that was tapped. For example, a sentence at 30000 ms in a 120000 ms
 * track sends SeekTo(0.25). The duration is read when the tap happens, not at composition.
 */
@Composable
internal fun TranscriptItemContent(
    segment: AudioTranscriptionViewModel.TranscriptSegment,
    viewModel: AudioTranscriptionViewModel,
    navigator: NavController,
) {
    // Taps seek to the phrase or sentence offset as a fraction of the track's duration. A time
    // tap first cancels the current action, and both handlers clear isDragging.
    SpeakerText(
        objId = segment.objId,
        speakerName = segment.speakerName,
        speakerNameNum = segment.phrase.speaker,
        isFocusSpeaker = segment.isFocusSpeaker,
        content = segment.phrase.text,
        phrase = segment.phrase,
        viewModel = viewModel,
        images = segment.images,
        navigator = navigator,
        onSpeakerClick = { speakerName ->
            viewModel.setShowFixSpeakerName(
                SpeakerEditState(
                    speakerId = segment.objId,
                    isShow = true,
                    speakerName = speakerName,
                )
            )
        },
        onTimeClick = { offset ->
            viewModel.isDragging.value = false
            viewModel.sendEvent(AudioTranscriptionEvent.Cancel)
            val duration = viewModel.mediaPlayer.duration.value
            viewModel.sendEvent(
                AudioTranscriptionEvent.SeekTo(
                    offset / duration.toFloat()
                )
            )
        },
        onSentenceClick = { sentence ->
            viewModel.isDragging.value = false
            val duration = viewModel.mediaPlayer.duration.value
            viewModel.sendEvent(
                AudioTranscriptionEvent.SeekTo(
                    sentence.offsetMilliseconds / duration.toFloat()
                )
            )
        }
    )
}
