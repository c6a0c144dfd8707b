package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette
import app.theme.SizeTokens

/** The title line at the top of a bottom sheet. */
@Composable
fun SheetTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize17, fontWeight = FontWeight.W500),
    )
}

/** The title of one row inside a sheet or card. */
@Composable
fun ItemTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize15, fontWeight = FontWeight.W500),
    )
}
