/*
 * Applies a chosen speaker to one play item, replacing it with a renamed copy and then calling
 * moveSpeakerToEnd. Unlike typed edits, the copy keeps its isNameEdited value.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

class QuickEditSpeakerRenameHandler(
    private val playItem: SpeakContentPlayItem,
    private val viewModel: AudioTranscriptionViewModel,
    private val playItems: SnapshotStateList<SpeakContentPlayItem>
) : (String) -> Unit {
    override fun invoke(newName: String) {
        playItems.replacePlayItem(playItem.copy(speakerName = newName))
        viewModel.moveSpeakerToEnd(newName)
    }
}
