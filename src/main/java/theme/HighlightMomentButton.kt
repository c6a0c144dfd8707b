/*
 * Top-level constants only, so each value can be imported on its own.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes and colours of the file space's highlight-moment button. */
val HighlightButtonHeight = 40.dp
val HighlightButtonPadding = 16.dp
val HighlightButtonBottomMargin = 40.dp
/**
 * Half of the 40.dp button height, so a button of that height gets fully rounded ends.
 */
val HighlightButtonCorner = 20.dp
val HighlightIconSize = 20.dp
val HighlightTextStartPadding = 4.dp
val HighlightTextSize = 14.sp
val HighlightTextColor = Color.White
val HighlightGradientStart = Color(0xFF7B61FF)
val HighlightGradientEnd = Color(0xFF3D8BFF)
