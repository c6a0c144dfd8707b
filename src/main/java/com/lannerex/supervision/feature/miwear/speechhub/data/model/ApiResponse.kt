/*
 * Holds a status code and message, plus title, content and speaker focus lines, each of which may
 * be null.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.model

import androidx.annotation.Keep

@Keep
data class ApiResponse(
    val code: Int,
    val msg: String,
    val title: String?,
    val content: String?,
    val speakerFocusContent: List<String>?
)
