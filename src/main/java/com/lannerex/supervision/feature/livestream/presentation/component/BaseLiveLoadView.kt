/*
 * Draws a full-screen loading placeholder for the live stream: a column of three string resources
 * (title, description and tip) centered on a palette background. Callers pass the resource ids and
 * a loading flag. The flag only changes opacity, so the panel keeps its space in the layout
 * whether it is shown or not.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Full-size loading panel with a title, a description and a tip; it stays in the
 * layout but is fully transparent while [isLoading] is false.
 */
@Composable
fun BaseLiveLoadView(
    isLoading: Boolean,
    titleResource: Int,
    descResource: Int,
    tipResource: Int
) {
    // Alpha comes before background in the chain, so when isLoading is false the background fades
    // out together with the text; the top padding pushes the centered block below the true middle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .alpha(if (isLoading) 1f else 0f)
            .background(ColorPalette.palette09)
            .padding(top = SizeTokens.dpSize128),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(id = titleResource),
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = ColorPalette.palette30,
                fontSize = SizeTokens.dpSize251
            )
        )
        // Only the title is followed by a gap; the description and tip sit directly against each
        // other.
        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))

        Text(
            stringResource(id = descResource),
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize14
            )
        )

        // Uses the same style as the description, so the tip reads as its continuation.
        Text(
            stringResource(id = tipResource),
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize14
            )
        )
    }


}
