/*
 * Holds the label, enabled and disabled color lists, text color and an optional click callback
 * that one button needs to render.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import com.xiaomi.aimiwear_ui.theme.color222425
import com.xiaomi.aimiwear_ui.theme.color222425_30
import com.xiaomi.aimiwear_ui.theme.colorWhite

/**
 * onClick is a var, so the callback can be set or replaced after construction.
 */
@Keep
data class ButtonParams(
    val text: String,
    val enableColors: List<Color> = listOf(color222425, color222425),
    val disableColors: List<Color> = listOf(color222425_30, color222425_30),
    val textColor: Color = colorWhite,
    var onClick: (() -> Unit)? = null,
)
