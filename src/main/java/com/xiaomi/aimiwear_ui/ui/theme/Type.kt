/*
 * Material's default Typography, plus fixed TextStyles for the settings screens in black, 40%
 * black (black40) or the primary blue from Color.kt.
 */
package com.xiaomi.aimiwear_ui.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Default Material typography with no overrides.
 */
val Typography = Typography()

/** Text styles of the assistant's settings screens. */
object AppTextStyles {
    val headlineLarge = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color.Black)
    val headlineMedium = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, color = Color.Black)
    val titleLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color.Black)
    // The smaller 12 to 14 sp secondary styles all share black40.
    val subTitleLarge = TextStyle(fontSize = 12.sp, color = black40)
    val titleMenu = TextStyle(fontSize = 13.sp, color = black40)
    val valueStyle = TextStyle(fontSize = 14.sp, color = black40)
    val itemButton = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, color = primary)
}
