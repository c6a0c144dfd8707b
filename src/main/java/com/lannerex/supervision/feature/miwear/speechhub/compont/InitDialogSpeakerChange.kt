package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * fixAll is passed on as fixAll, and only speaker.objId is sent as the target. Both calls reuse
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
    viewModel.changeSpeakerName(
        srcSpeakerName = changeSpeaker.name,
        objIds = listOf(speaker.objId),
        dstSpeakerName = speaker.name,
        fixAll = fixAll,
        onCompleted = null
    )
    viewModel.markAsFocusSpeaker(listOf(speaker.objId),speaker.name,isFocusSpeaker,true)
}
