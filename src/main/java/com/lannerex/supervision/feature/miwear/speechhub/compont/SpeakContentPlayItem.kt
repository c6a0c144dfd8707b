package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.Keep
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * @Description: 播放的说话人信息
 */
@Keep
data class SpeakContentPlayItem(
    val speakerId: Int,
    val speakerName: String,
    val isEditing: Boolean = false,
    val isNameChanged: Boolean = false,
    val isFocusSpeaker: Boolean,
    val phrases: List<AudioTranscriptionViewModel.TranscriptSegment>
)
