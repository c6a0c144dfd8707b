/*
 * Shows one full-width heading line of localized text that sits at a fixed start and top offset
 * inside a ConstraintLayout.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwearglasses.AppResources

/**
 * 正在配置新网络
 */
@Composable
fun NewNetWork(
    modifier: Modifier
) {
    // fillMaxWidth is chained after the caller's modifier, so the layout spans the full available
    // width whatever modifier is passed in.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {

        // This is the only reference created, so the text can be constrained only against the
        // parent.
        val btTextSearchRef = createRef()

        Text(
            text = stringResource(AppResources.StringIds.libs_configuring_new_network),
            modifier = Modifier.constrainAs(btTextSearchRef) {
                // Only the start and top edges are linked, so the text's position comes from these
                // two margins alone.
                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                top.linkTo(parent.top, margin = SizeTokens.dpSize28)
            },
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W500,
                lineHeight = SizeTokens.fontSize20
            )
        )
    }
}
