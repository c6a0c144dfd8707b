/*
 * Wraps any composable content in a full-width box with a background color (ColorPalette.palette52
 * by default), SizeTokens.dpSize10 padding on every side, and the content aligned to the top
 * center.
 */
package com.lannerex.supervision.library.base.basecommon.compose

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

//预览样式的图层
@Composable
fun BoxPreview(
    color: Color =
        ColorPalette
            .palette52,
    content: @Composable () -> Unit
) {
    // The background is applied before the padding, so the padded margin is filled with the color
    // too.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(color)
                .padding(SizeTokens.dpSize10),
        contentAlignment = Alignment.TopCenter
    ) {
        content()
    }
}
