/*
 * Holds the label, enabled and disabled color lists, text color and click callback for one button.
 */
package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

import app.theme.ColorPalette

/**
 * onClick is a mutable, nullable property, so a handler can be attached after construction.
 */
@Keep
data class ButtonParams(
    val text: String,
    val enableColors: List<Color> = listOf(
        ColorPalette.palette31,
        ColorPalette.palette31
    ),
    val disableColors: List<Color> = listOf(
        ColorPalette.palette32,
        ColorPalette.palette32
    ),
    val textColor: Color = ColorPalette.palette19,
    var onClick: (() -> Unit)? = null
)
