/*
 * Holds one template's display text, value and two colors; equality, hashing and copy come from
 * the data class.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.ui.graphics.Color

data class TemplateItem2(
    val displayName: String,
    val describe: String,
    val value: String,
    val tabBgColor: Color,
    val tagColor: Color,
) {
    /**
     * The printed name is TemplateItem, not TemplateItem2.
     */
    override fun toString(): String =
        "TemplateItem(displayName=$displayName, describe=$describe, value=$value, tabBgColor=$tabBgColor, tagColor=$tagColor)"
}
