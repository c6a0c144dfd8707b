/*
 * Holds the summary-check reply; content stays null or empty until the summary is ready.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model

import androidx.annotation.Keep

@Keep
data class ApiResponse(
    val code: Int,
    val msg: String,
    val title: String?,
    val content: String?
)
