/*
 * The closed set of states for a recording's transcription and summary options: nothing to show,
 * loading, transcribed phrases, or a summary with its template.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.annotation.Keep

@Keep
sealed class RecordOptionResult {
    object EmptyOption : RecordOptionResult()

    /**
     * Both flags travel together, so one state can report transcription and summary loading at the
     * same moment.
     */
    data class LoadingOption(
        val transcribeLoading: Boolean,
        val summaryLoading: Boolean,
    ) : RecordOptionResult()

    data class TranscribeOption(
        val phrase: List<SpeakPhrase>,
    ) : RecordOptionResult()

    data class SummaryOption(
        val summary: String,
        val template: String,
        val forceRender: Boolean = false,
    ) : RecordOptionResult()
}
