package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.annotation.Keep

/**
 * AI内容生成请求
 *
 */
@Keep
data class SummaryRequestContent(
    val title: String,
    val tag: String? = null,
    val duration: String,
    val date: String,
    val speakerFocusContent: String? = null,
    val content: String? = null,
    val picUrl: String? = null,
    val hasChanged: Boolean? = null
)
