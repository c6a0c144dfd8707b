package com.lannerex.supervision.feature.audioglasses.presentation.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * The small grey header above a group of setting rows.
 */
@Composable
fun GroupTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        color = ColorPalette.palette27,
        fontSize = SizeTokens.fontSize13,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize16, bottom = SizeTokens.dpSize8),
    )
}
