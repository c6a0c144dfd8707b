/*
 * Draws one single-line, left-aligned label in a full-width row and reports a click to the caller
 * as the given position. The isSelected flag picks between each paired color, weight and font size
 * parameter. The title comes from a string resource when one is given, otherwise from the plain
 * string.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun HexaTabItem(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    titleStr: String = "",
    position: Int = 0,
    isSelected: Boolean = false,
    selectedFontWeight: FontWeight = FontWeight.W600,
    unselectedFontWeight: FontWeight = FontWeight.W600,
    selectedColor: Color = ColorPalette.palette19,
    unselectedColor: Color = ColorPalette.palette25,
    selectedFontSize: TextUnit = TextUnit.Unspecified,
    unselectedFontSize: TextUnit = TextUnit.Unspecified,
    onClick: ((Int) -> Unit)? = null
) {
    // Remembered so the same source survives recomposition; with indication set to null, a click
    // shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // The row, not the text, takes the click, so the whole full-width row is the touch target;
    // with a null onClick a tap does nothing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SizeTokens.dpSize0,
                vertical = 0.dp,
            )
            .clickable(interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick?.invoke(position)
                }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A titleRes of 0 means no resource, since 0 is never a valid resource id: titleRes = 0
        // with titleStr = "Home" shows Home, while any nonzero id ignores titleStr.
        val text = if (titleRes != 0) stringResource(titleRes) else titleStr
        // Unspecified font sizes fall back to the inherited text style; a title longer than one
        // line ends in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = if (isSelected) selectedColor else unselectedColor,
            fontSize = if (isSelected) selectedFontSize else unselectedFontSize,
            fontWeight = if (isSelected) selectedFontWeight else unselectedFontWeight,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Preview
@Composable
fun HexaTabItemPre() {
    HexaTabItem(titleStr = "HexaTab", isSelected = true)
}
