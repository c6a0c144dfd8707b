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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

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
    // The horizontal gradient spans the box width, running from palette42 at the left edge to
    // palette40 at the right.
    val brush = Brush.horizontalGradient(colors = colorStops)
    // The clip comes before the background, so the gradient is drawn only inside the 16 dp rounded
    // corners. Taps go through clickDebounce with a 1000 ms period.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(brush)
            .clickDebounce(debouncePeriod = 1000L){
                onConfirm()
            }
    ) {
        // The box's size comes entirely from the caller's modifier. Box alignment centres the
        // label inside it.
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
