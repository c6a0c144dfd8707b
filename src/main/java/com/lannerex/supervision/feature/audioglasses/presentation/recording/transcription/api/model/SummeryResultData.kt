/*
 * Carries a created summary task's id and its estimated time.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model

import androidx.annotation.Keep

@Keep
data class SummeryResultData(
    val taskId: String,
    val estimatedTime: Int
)
