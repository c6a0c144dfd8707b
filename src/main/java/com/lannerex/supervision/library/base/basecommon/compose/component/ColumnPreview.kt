/*
 * Stacks caller content vertically in a full-width column filled with a background colour
 * (palette18 by default) and inset by dpSize10, with children centred horizontally and, within any
 * spare height, vertically.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun ColumnPreview(
    color:Color = ColorPalette.palette18,
    content: @Composable () -> Unit,
){
    // Background precedes padding, so the colour spans the padded margin as well as the content
    // area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(SizeTokens.dpSize10),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}
