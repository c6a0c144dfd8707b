/*
 * Renders the current transcript phrase list into a bitmap and emits a share-image effect of the
 * transcribed type. The image helper reports through a callback, and each result is emitted from a
 * new coroutine in the view model scope.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.ImageHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.ImageType
import kotlinx.coroutines.launch

internal suspend fun AudioTranscriptionViewModel.shareItemBlock(context: Context) {
    // toList takes a snapshot, so later edits to the phrase list don't change what is rendered.
    val transcriptLines = getPhraseList().toList()
    val state = mState.value
    // With no audio bean, speaker names are shown by default.
    val isDistinguish = state.audioBean?.isDistinguishSpeakers ?: true

    ImageHelper.generateTranscriptBitmap(
        context = context,
        result = transcriptLines,
        showSpeakerName = isDistinguish
    ) { success, bitmap ->
        viewModelScope.launch {
            if (success) {
                effectChannel.emit(
                    AudioTranscriptionEffect.ShareImage(
                        image = bitmap,
                        type = ImageType.TRANSCRIBED,
                        success = true
                    )
                )
            } else {
                // On failure any bitmap passed to the callback is dropped, and null is sent with
                // success false.
                effectChannel.emit(
                    AudioTranscriptionEffect.ShareImage(
                        image = null,
                        type = ImageType.TRANSCRIBED,
                        success = false
                    )
                )
            }
        }
    }
}
