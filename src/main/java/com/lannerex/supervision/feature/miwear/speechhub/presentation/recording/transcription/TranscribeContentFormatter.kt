/*
 * Formats one transcript segment as text: the speaker name and a colon, then the phrase text, then
 * one markdown image line per image, all joined by newlines.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.TranscriptSegment

/**
 * Formats a [TranscriptSegment] together with its related images into a textual block.
 */
internal val TranscribeContentFormatter: (TranscriptSegment) -> CharSequence = { segment ->
    val prefix = "${segment.speakerName}："
    val text = PhraseTextSelector(segment)
    val imagesText = segment.images.joinToString(separator = "\n", transform = ImageMarkdown)

    buildList<CharSequence> {
        add(prefix)
        // Empty parts are skipped, so speaker S with text hi and no images gives "S：\nhi".
        if (text.isNotEmpty()) {
            add(text)
        }
        if (imagesText.isNotEmpty()) {
            add(imagesText)
        }
    }.joinToString(separator = "\n")
}
