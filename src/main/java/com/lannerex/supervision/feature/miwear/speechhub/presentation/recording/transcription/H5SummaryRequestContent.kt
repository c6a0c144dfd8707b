package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.annotation.Keep

/** One focus speaker's summary as the summary page reads it (Gson). */
@Keep
data class H5SummaryRequestContent(
    val speakerName: String,
    val speakerColor: String,
    val speakContent: String,
)
