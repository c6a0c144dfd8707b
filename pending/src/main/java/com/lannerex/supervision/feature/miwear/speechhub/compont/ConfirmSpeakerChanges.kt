/*
 * Checks every speaker name in playItems before confirming. An empty or whitespace-only name, or
 * one longer than maxLength, shows a toast and stops. Otherwise the final name check runs in a
 * main-thread coroutine on the given scope.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmSpeakerChanges(
    private val playItems: SnapshotStateList<SpeakContentPlayItem>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val maxLength: Int,
    private val viewModel: AudioTranscriptionViewModel,
    private val onConfirm: (List<SpeakerChangeInfo>) -> Unit,
    private val isDuringCheckingInputText: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // Trimming means a name made only of spaces counts as empty, so it is caught here before
        // the length check.
        if (playItems.any { it.speakerName.trim().isEmpty() }) {
            context.launchToast(R.string.text_rename_is_empty)
            return
        }
        // Length counts untrimmed characters. With maxLength 10, an 11-character name that
        // includes trailing spaces is still rejected.
        if (playItems.any { it.speakerName.isNotBlank() && it.speakerName.length > maxLength }) {
            context.launchToast(R.string.text_rename_speaker_over_limit)
            return
        }
        scope.launch(Dispatchers.Main) {
            checkAndConfirmSpeakerNames(
                playItems = playItems,
                viewModel = viewModel,
                context = context,
                onConfirm = onConfirm,
                isDuringCheckingInputText = isDuringCheckingInputText
            )
        }
    }
}
