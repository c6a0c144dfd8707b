/*
 * Holds one template option: display name, description and value, plus two Compose colors for its
 * tab background and tag.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.graphics.Color

data class TemplateItem2(
    val displayName: String,
    val describe:String,
    val value: String,
    val tabBgColor: Color,
    val tagColor:Color
) {
    override fun toString(): String {
        // Lists every field in declaration order, under the label TemplateItem.
        return "TemplateItem(displayName=$displayName, describe=$describe, value=$value, tabBgColor=$tabBgColor, tagColor=$tagColor)"
    }
}
