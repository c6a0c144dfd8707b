/*
 * Marks an image as awaiting deletion by storing it in the shared pending state; nothing is
 * deleted here, the state only records the choice.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal fun DeleteImageAction(
    image: AudioTranscriptionViewModel.PhraseImage,
    pendingDeleteImage: MutableState<AudioTranscriptionViewModel.PhraseImage?>
) {
    pendingDeleteImage.value = image
}
