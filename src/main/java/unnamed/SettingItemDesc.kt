/*
 * Renders one line of secondary description text for a settings entry from a string resource, with
 * a light grey palette colour, a thin weight, a fixed height and start and top padding.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import androidx.compose.ui.unit.sp

@Composable
internal fun SettingItemDesc(
    @StringRes tipResource: Int,
) {
    val style = TextStyle(
        color = ColorPalette.palette27,
        fontSize = SizeTokens.fontSize13,
        fontWeight = FontWeight.W300,
        lineHeight = 25.5.sp
    )
    // The height comes from dpSize49 rather than from the text, so the row keeps the same size
    // whatever the string's length.
    Text(
        text = stringResource(id = tipResource),
        modifier = Modifier
            .height(SizeTokens.dpSize49)
            .padding(start = SizeTokens.dpSize20, top = SizeTokens.dpSize8),
        style = style
    )
}
