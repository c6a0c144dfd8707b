/*
 * Adapts a per-segment content-type function to the index-based form a lazy list asks for, looking
 * up the segment at that index in the captured list.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

class TranscriptItemContentTypeAt(
    private val contentType: Function1<AudioTranscriptionViewModel.TranscriptSegment, Any?>,
    private val items: List<AudioTranscriptionViewModel.TranscriptSegment>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
