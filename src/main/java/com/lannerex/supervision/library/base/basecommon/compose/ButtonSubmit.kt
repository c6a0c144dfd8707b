/*
 * Draws a rounded, fixed-height submit button whose colour and click handling both follow the
 * enable flag. The title comes from a string resource when titleRes is nonzero, otherwise from
 * titleStr. The caller's modifier is applied first, so width and outer placement come from the
 * caller, and height, corner clipping and background are added after it.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun ButtonSubmit(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    titleStr: String = "",
    enable: Boolean = true,
    onClick: () -> Unit,
) {
    // Both gradient stops use the same colour, so the brush paints a solid fill; enable only
    // chooses between the enabled and disabled colour.
    val gradient = Brush.horizontalGradient(
        colors = if (enable) listOf(
            ColorPalette.buttonEnabled, ColorPalette.buttonEnabled
        ) else listOf(
            ColorPalette.buttonDisabled, ColorPalette.buttonDisabled
        )
    )
    // remember keeps one interaction source across recompositions, so press and ripple state
    // survive redraws.
    val mInteractionSource = remember { MutableInteractionSource() }
    val mIndication = ripple()
    val heightChange = SizeTokens.buttonHeight
    // clip comes before background so the fill is cut to the rounded corners; in the other order
    // the corners would stay square.
    Box(
        modifier = modifier
            .height(heightChange)
            .clip(RoundedCornerShape(SizeTokens.buttonCornerRadius))
            .background(gradient)
            .clickable(
                interactionSource = mInteractionSource, indication = mIndication, enabled = enable
            ) {
                // clickable is given enabled = enable, so when disabled no click is delivered and
                // no ripple shows, and onClick runs only while enabled.
                onClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // A titleRes of 0 means no resource: titleRes 0 with titleStr "OK" shows "OK", while any
        // nonzero id overrides titleStr.
        Text(
            text = if (titleRes != 0) stringResource(id = titleRes) else titleStr,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = ColorPalette.buttonText,
                fontSize = SizeTokens.buttonTextSize,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Preview
@Composable
fun ButtonSubmitPreview() {
    ButtonSubmit(modifier = Modifier.fillMaxWidth(), titleStr = "确认") {

    }
}
