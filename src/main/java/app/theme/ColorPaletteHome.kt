package app.theme

import androidx.compose.ui.graphics.Color

/** Fill of a cancel button, enabled and disabled. */
val ColorPalette.cancelButtonEnabled: Color get() = palette75
val ColorPalette.cancelButtonDisabled: Color get() = palette32
val ColorPalette.placeholderTextColor: Color get() = palette27
