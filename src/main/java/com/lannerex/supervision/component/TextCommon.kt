/*
 * Shows text from either a string resource or a plain string, cutting off overflow with an
 * ellipsis, while callers can override the line limit, alignment and style, whose default is
 * 14-size W400 text in palette76.
 */
package com.lannerex.supervision.component

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun TextCommon(modifier: Modifier = Modifier, @StringRes titleRes: Int = 0, titleStr : String = "", maxLines : Int = 1, textAlign: TextAlign =TextAlign.Start,
               style: TextStyle = TextStyle(ColorPalette.palette76, fontSize = SizeTokens.fontSize14, fontWeight = FontWeight.W400)) {
    // A non-zero resource id takes precedence over the plain string
    val titleString = if (titleRes != 0) stringResource(titleRes) else titleStr
    // Because overflow is Ellipsis, text longer than maxLines is cut with an ellipsis, so with the
    // default of 1 a long title ends in an ellipsis on its first line.
    Text(text = titleString, modifier = modifier,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style)
}
