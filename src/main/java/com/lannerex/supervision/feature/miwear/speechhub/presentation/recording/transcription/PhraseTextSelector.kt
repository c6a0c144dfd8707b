package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.TranscriptSegment

/**
 * Selects the textual content of a [TranscriptSegment].
 */
internal val PhraseTextSelector: (TranscriptSegment) -> CharSequence = { it.phrase.text }
