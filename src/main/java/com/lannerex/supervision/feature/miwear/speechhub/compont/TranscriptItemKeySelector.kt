/*
 * Key function that identifies a transcript segment by its objId, so objIds must be unique within
 * the list shown.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal object TranscriptItemKeySelector : Function1<AudioTranscriptionViewModel.TranscriptSegment, Any> {
    override fun invoke(item: AudioTranscriptionViewModel.TranscriptSegment): Any {
        return item.objId
    }
}
