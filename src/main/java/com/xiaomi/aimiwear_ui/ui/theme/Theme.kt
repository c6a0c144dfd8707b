/*
 * Wraps composable content in MaterialTheme with one of two fixed purple palettes, chosen by
 * darkTheme, together with the shared Typography.
 */
package com.xiaomi.aimiwear_ui.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
    primary = Purple80,
    secondary = PurpleGrey80,
)

private val LightColorPalette = lightColors(
    primary = Purple40,
    secondary = PurpleGrey40,
)

@Composable
fun AimiwearUITheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable() () -> Unit
) {
    // darkTheme defaults to the system dark-mode setting, so callers that pass nothing follow the
    // device, and the palette is picked again on each recomposition.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        content = content
    )
}
