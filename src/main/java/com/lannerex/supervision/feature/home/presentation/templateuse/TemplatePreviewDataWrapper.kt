/*
 * Pairs a required cover string with a required video path, both read-only.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import androidx.annotation.Keep

@Keep
data class TemplatePreviewDataWrapper(
    val cover: String,
    val videoPath: String
)
