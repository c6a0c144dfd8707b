/*
 * Renders one block of tip text from a string resource under a live setting item, in a light,
 * muted style with centered alignment.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Centered description text shown under a live setting item.
 */
@Composable
fun BaseLiveSettingItemDesc(
    tipResource: Int,
) {
    // The height is fixed rather than wrapping the content, and the padding is on the start side
    // only, so the centered text sits slightly right of the item's middle.
    Text(
        text = stringResource(id = tipResource),
        modifier = Modifier.height(SizeTokens.dpSize49)
            .padding(start = SizeTokens.dpSize28),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = ColorPalette.palette27,
            fontWeight = FontWeight.W300,
            fontSize = SizeTokens.fontSize13,
            lineHeight = SizeTokens.dpSize255
        ),
    )
}
