package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * Each entry is renamed before its focus mark, because the focus call uses the new name. An empty
 * list makes no calls.
 */
private suspend fun applySpeakerUpdates(
    updateList: List<SpeakerChangeInfo>,
    model: AudioTranscriptionViewModel,
) {
    for (info in updateList) {
        model.renameSpeaker(
            info.oldName,
            info.affectedObjIds,
            info.newName,
            refreshList = false
        )
        model.markAsFocusSpeaker(
            info.affectedObjIds,
            info.newName,
            info.isFocus,
            refreshList = false
        )
    }
}
