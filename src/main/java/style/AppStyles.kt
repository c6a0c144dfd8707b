package style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/**
 * The fill behind a bottom sheet's content, top to bottom.
 */
class AppStyles(private val colors: List<Color>) {

    fun brush(): Brush = Brush.verticalGradient(colors)

    companion object {
        /** A plain white sheet. */
        val Default = AppStyles(listOf(ColorPalette.palette19, ColorPalette.palette19))
        val transparent = AppStyles(listOf(Color.Transparent, Color.Transparent))
    }
}
