/*
 * Stores the confirmed image in the same pending-deletion state, overwriting any image already
 * held there; no deletion call is made here.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal fun DeleteImageConfirmAction(
    image: AudioTranscriptionViewModel.PhraseImage,
    pendingDeleteImage: MutableState<AudioTranscriptionViewModel.PhraseImage?>
) {
    pendingDeleteImage.value = image
}
