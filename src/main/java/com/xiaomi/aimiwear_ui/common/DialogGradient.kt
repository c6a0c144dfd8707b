/*
 * A closed set of vertical gradient brushes, each object wrapping one Brush built once, so callers
 * pick a background by object and read its brush.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.compose.ui.graphics.Brush
import com.xiaomi.aimiwear_ui.theme.color18191A
import com.xiaomi.aimiwear_ui.theme.colorWarning20
import com.xiaomi.aimiwear_ui.theme.colorWhite

sealed class DialogGradient(val brush: Brush) {
  object BlackGradient :
    DialogGradient(
      Brush.verticalGradient(colors = listOf(color18191A, color18191A, color18191A))
    )

  /**
   * Three even stops fade the warning tint at the top into white by the middle.
   */
  object WarningGradient :
    DialogGradient(
      Brush.verticalGradient(colors = listOf(colorWarning20, colorWhite, colorWhite))
    )

  object WriteGradient :
    DialogGradient(
      Brush.verticalGradient(colors = listOf(colorWhite, colorWhite, colorWhite))
    )
}
