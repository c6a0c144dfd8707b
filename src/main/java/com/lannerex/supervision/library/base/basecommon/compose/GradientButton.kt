/*
 * Draws text buttons on a rounded horizontal-gradient background that call onConfirm through
 * clickDebounce with a 1000 ms period. One overload takes a string resource and fixed colours. The
 * other takes a ready string and lets the caller choose the text colour and the gradient, or turn
 * the gradient off.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

/**
 * Resource-label variant: the colours, corner radius and text style are fixed, and only the label
 * and the action vary.
 */
@Composable
fun GradientButton(
    modifier: Modifier,
    @StringRes textRes: Int,
    onConfirm : () -> Unit
) {
    val colorStops = listOf(
        ColorPalette.palette42,
        ColorPalette.palette40

    )
    // With no start or end given, horizontalGradient spans the full width of the Box it is drawn
    // into.
    val brush = Brush.horizontalGradient(colors = colorStops)
    // clip comes before background, so the gradient is drawn inside the rounded shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(brush)
            .clickDebounce(debouncePeriod = 1000L){
                onConfirm()
            }
    ) {
        Text(
            text = stringResource(textRes),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = ColorPalette.palette09,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center,
            )
        )

    }
}

/** A button with a text label; with isGradient the background runs from the start colours to the end colours. */
@Composable
fun GradientButton(
    text: String,
    modifier: Modifier,
    isGradient: Boolean = true,
    textColor: Color = ColorPalette.palette09,
    gradientColorStart: List<Color> = listOf(ColorPalette.palette42, ColorPalette.palette42),
    gradientColorEnd: List<Color> = listOf(ColorPalette.palette40, ColorPalette.palette40),
    onConfirm: () -> Unit
) {
    // With isGradient, the two lists are joined and spread evenly. The defaults give four stops at
    // 0, 1/3, 2/3 and 1, so palette42 holds for the first third, blends into palette40, and
    // palette40 holds for the last third. Otherwise the brush is a flat fill of the first start
    // colour, which needs gradientColorStart to be non-empty.
    val brush = if (isGradient) Brush.horizontalGradient(gradientColorStart + gradientColorEnd)
    else Brush.horizontalGradient(listOf(gradientColorStart.first(), gradientColorStart.first()))
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(brush)
            .clickDebounce(debouncePeriod = 1000L) { onConfirm() }
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(color = textColor, fontSize = SizeTokens.fontSize15, fontWeight = FontWeight.W500, textAlign = TextAlign.Center)
        )
    }
}
