/*
 * Index-based key lookup: it fetches the segment at the index from the captured list and returns
 * the key function's result for it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

class TranscriptItemKeyAt(
    private val key: Function1<AudioTranscriptionViewModel.TranscriptSegment, Any>,
    private val items: List<AudioTranscriptionViewModel.TranscriptSegment>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
