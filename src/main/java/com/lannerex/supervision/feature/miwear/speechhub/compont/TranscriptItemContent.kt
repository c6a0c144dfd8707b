package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.SpeakerEditState

/**
 * Draws one transcript row as SpeakerText. It sends speaker renames and drag seeks back to the
 * view model.
 */
@Composable
internal fun TranscriptItemContent(
    segment: AudioTranscriptionViewModel.TranscriptSegment,
    viewModel: AudioTranscriptionViewModel,
    navigator: NavController,
) {
    // Drag seeks divide the phrase offset by the playback speed. For example, a phrase at
    // 6000 ms seeks to 3000 at speed 2.0. Drag start first cancels the current action, and
    // both drag handlers clear isDragging.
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
            val s = viewModel.mediaPlayer.duration.value
            viewModel.sendEvent(
                AudioTranscriptionEvent.SeekTo(
                    offset / s.toFloat()
                )
            )
        },
        onSentenceClick = { sentence ->
            viewModel.isDragging.value = false
            val s = viewModel.mediaPlayer.duration.value
            viewModel.sendEvent(
                AudioTranscriptionEvent.SeekTo(
                    sentence.offsetMilliseconds / s.toFloat()
                )
            )
        }
    )
}
