/*
 * Sorts transcript segments in ascending order of their phrase's offsetMilliseconds.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

/**
 * 用于 [TranscriptSegment] 的比较器，按 offsetMilliseconds 升序排列。
 */
class OffsetMillisComparator : Comparator<AudioTranscriptionViewModel.TranscriptSegment> {
    override fun compare(a: AudioTranscriptionViewModel.TranscriptSegment, b: AudioTranscriptionViewModel.TranscriptSegment): Int {
        // Equal offsets return 0, so a stable sort keeps such segments in their input order.
        return a.phrase.offsetMilliseconds.compareTo(b.phrase.offsetMilliseconds)
    }
}
