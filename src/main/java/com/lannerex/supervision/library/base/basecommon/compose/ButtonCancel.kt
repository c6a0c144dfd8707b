/*
 * Draws a clickable rounded box filled with one color, with a bold label centered inside it. The
 * label comes from a string resource when one is given and from a plain string otherwise.
 */
package com.lannerex.supervision.library.base.basecommon.compose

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun ButtonCancel(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    titleStr: String = "",
    color: Color = ColorPalette.palette75,
    fontSize: TextUnit = SizeTokens.dpSize245,
    fontColor: Color = ColorPalette.palette76,
    height: Dp = SizeTokens.dpSize90,
    cornerSize: Dp = SizeTokens.dpSize8,
    onClick: () -> Unit,
) {

    // Both stops are the same color, so the brush paints a flat fill rather than a visible
    // gradient.
    val gradientColors = listOf(color, color)
    val brush = Brush.horizontalGradient(colors = gradientColors)
    // remember keeps one interaction source across recompositions, so press state carries over
    // while the button redraws.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()
    // The caller's modifier comes first, so outer sizing such as width applies before the fixed
    // height. clip comes before background and clickable, so both the fill and the ripple follow
    // the rounded corners.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(cornerSize))
            .background(brush = brush)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick() }
            )
    ) {
        // A titleRes of 0 means no resource, since 0 is never a valid resource id. If both values
        // are set, the resource wins. For example, titleRes = 0 with titleStr = "OK" shows "OK".
        Text(
            text = if (titleRes != 0) {
                stringResource(titleRes)
            } else {
                titleStr
            },
            modifier = Modifier
                .align(alignment = Alignment.Center),
            style = TextStyle(
                color = fontColor,
                fontSize = fontSize,
                fontWeight = FontWeight.W600,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

@Preview
@Composable
fun ButtonCancelPreview() {
    // The button sets only its height, so the preview adds fillMaxWidth. Without it, the box would
    // just wrap the text.
    ButtonCancel(
        modifier = Modifier.fillMaxWidth(),
        titleStr = "取消",
        onClick = {})
}
