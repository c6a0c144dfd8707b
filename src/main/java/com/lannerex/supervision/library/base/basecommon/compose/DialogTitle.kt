/*
 * Renders a one-line dialog title in Compose. The text comes from a string resource or from a
 * plain string. The color, font size and weight default to the palette and size tokens, and text
 * that is too long is cut off with an ellipsis.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun DialogTitle(
    @StringRes titleRes: Int = 0,
    titleStr: String? = "",
    modifier: Modifier,
    color: Color = ColorPalette.palette76,
    fontSize: TextUnit = SizeTokens.fontSize39,
    fontWeight: FontWeight? = FontWeight.W600
) {

    // A string resource, when given, takes precedence over the plain title text
    val text = if (titleRes != 0) {
        // A resource id of 0 means no resource, so only a non-zero id is looked up here.
        stringResource(id = titleRes)
    } else {
        // A null titleStr gives an empty title instead of failing.
        titleStr ?: ""
    }

    val textStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight
    )
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        style = textStyle,
        maxLines = 1,
    )
}

@Preview
@Composable
fun DialogTitleTextPre() {
    // Only titleStr is passed, so the default titleRes of 0 makes the preview show "TEMP".
    DialogTitle(
        titleStr = "TEMP",
        modifier = Modifier
    )
}
