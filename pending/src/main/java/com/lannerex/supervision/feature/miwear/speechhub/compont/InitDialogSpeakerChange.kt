package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * fixAll is passed as isAllUpdate, and only speaker.id is sent as the target. Both calls reuse
 * speaker's id and name.
 */
internal suspend fun changeSpeakerAndMarkFocus(
    viewModel: AudioTranscriptionViewModel,
    changeSpeaker: AudioTranscriptionViewModel.Speaker,
    speaker: AudioTranscriptionViewModel.Speaker,
    fixAll: Boolean,
    isFocusSpeaker: Boolean
) {
    // 先修改说话人名称，再标记重点说话人
    viewModel.updateSpeaker(
        oldSpeakerName = changeSpeaker.name,
        speakerIds = listOf(speaker.id),
        newSpeakerName = speaker.name,
        isAllUpdate = fixAll
    )
    viewModel.markAsFocusSpeaker(listOf(speaker.id),speaker.name,isFocusSpeaker,true)
}
