/*
 * These are extra SizeTokens sizes built from literals on each read rather than from table
 * entries, so table changes never reach them; dpSize118 holds 11.8 dp.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val SizeTokens.BoxRadiusNormal: Dp get() = 16.dp
val SizeTokens.MediumFontSize: TextUnit get() = 16.sp
val SizeTokens.statusRowBottomMargin: Dp get() = 8.dp
val SizeTokens.statusRowTopMargin: Dp get() = 8.dp
val SizeTokens.dpSize118: Dp get() = 11.8.dp
val SizeTokens.dialogVerticalPadding: Dp get() = 24.dp
