/*
 * Draws a fixed-height, rounded warning button with a centred bold label, and swaps to a disabled
 * background and turns off clicks when not enabled. A preview shows it at full width with a
 * resource title.
 */
package com.lannerex.supervision.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * A titleRes of 0 means no resource, so titleStr is shown; if both are left at their defaults the
 * label is empty. onClick comes last, so callers can pass it as a trailing lambda.
 */
@Composable
fun ButtonWarning(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    titleStr: String = "",
    enable: Boolean = true,
    onClick: () -> Unit
) {
    // Both gradient stops use the same colour, so the brush paints a flat fill.
    val enableBrush = if (enable) Brush.horizontalGradient(
        listOf(
            ColorPalette.warningButtonBackground,
            ColorPalette.warningButtonBackground
        )
    ) else Brush.horizontalGradient(listOf(ColorPalette.disabledButtonBackground, ColorPalette.disabledButtonBackground))
    // Clipping before background keeps the fill and ripple inside the rounded corners. Height is
    // fixed by SizeTokens, while width comes from the caller's modifier. The Text's own Center
    // alignment overrides TopStart.
    Box(
        modifier = modifier
            .height(SizeTokens.buttonHeight)
            .clip(shape = RoundedCornerShape(SizeTokens.buttonCornerRadius))
            .background(
                brush = enableBrush
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enable,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A non-zero string resource takes precedence over the plain title text
        Text(
            text = if (titleRes != 0) stringResource(id = titleRes) else titleStr,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = ColorPalette.warningButtonText,
                fontSize = SizeTokens.buttonTextSize,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Exists only for the IDE preview.
 */
@Preview
@Composable
fun ButtonWarningPreview() {
    // Since a resource id is supplied, titleStr is ignored here, and the click does nothing.
    ButtonWarning(
        modifier = Modifier.fillMaxWidth(), titleRes = R.string.action_sure,
        onClick = {
        },
    )
}
