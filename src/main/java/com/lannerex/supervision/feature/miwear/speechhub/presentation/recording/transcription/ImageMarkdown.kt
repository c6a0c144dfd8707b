package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.PhraseImage

/**
 * Converts a [PhraseImage] into a markdown image reference.
 */
internal val ImageMarkdown: (PhraseImage) -> CharSequence = { image ->
    "![](${image.imageIndex})"
}
