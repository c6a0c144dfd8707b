/*
 * Material template purples, then the primary blue and colours made from it or from black by
 * alpha.
 */
package com.xiaomi.aimiwear_ui.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)

val primary = Color(0xFF3482FF)
val primary10 = primary.copy(alpha = 0.1f)
val black40 = Color.Black.copy(alpha = 0.4f)
val backgroundF7 = Color(0xFFF7F7F7)
