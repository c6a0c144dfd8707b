package theme

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/** Colours of the live setting page: account card, start button, dialog buttons and URL input. */
object LiveColorTools {
    fun accountCardBackground(): Color = ColorPalette.palette31
    fun buttonDisabledEnd(): Color = ColorPalette.palette41
    fun buttonDisabledStart(): Color = ColorPalette.palette43
    fun buttonGradientEnd(): Color = ColorPalette.palette40
    fun buttonGradientStart(): Color = ColorPalette.palette42
    fun buttonTextColor(): Color = ColorPalette.palette09
    fun cancelButtonColor(): Color = ColorPalette.palette21
    fun confirmButtonColor(): Color = ColorPalette.palette120
    fun inputBackground(): Color = ColorPalette.palette31
}
