/*
 * Renders one string resource as centered explanatory text near the bottom of a guide page, using
 * the palette27 colour, the fontSize13 token and normal W400 weight.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.annotation.StringRes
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
 * The modifier has no default value, so every caller must pass one, and all size, padding and
 * placement come from it alone.
 */
@Composable
fun GuideBottomExplain(@StringRes explainRes:Int,modifier: Modifier){
    Text(
        text = stringResource(explainRes),
        modifier = modifier,
        style = TextStyle(
            color = ColorPalette.palette27,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
    )
}
