/*
 * Wraps the create-summary reply, whose data holds the new task's details.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model

import androidx.annotation.Keep

@Keep
data class CreateSummeryResult(
    val code: Int,
    val msg: String,
    val data: SummeryResultData
)
