/*
 * Places caller content, pinned to the top centre, inside a full-width box filled with a
 * background colour (palette18 by default).
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun BoxPreview(
    color:Color = ColorPalette.palette18,
    content: @Composable () -> Unit
) {
    // Background is applied before padding, so the colour also fills the dpSize10 margin around
    // the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(SizeTokens.dpSize10),
        contentAlignment = Alignment.TopCenter
    ) {
        content()
    }
}
