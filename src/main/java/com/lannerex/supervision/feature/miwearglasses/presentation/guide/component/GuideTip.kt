/*
 * Renders one string resource as tip text in the secondaryText colour at dpSize251, with the
 * lighter W300 weight.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun GuideTip(@StringRes tipRes:Int,modifier: Modifier){
    // No textAlign is set, unlike the notice and explain texts, so the tip keeps the default start
    // alignment.
    Text(
        text = stringResource(tipRes),
        modifier = modifier,
        style = TextStyle(
            color = ColorPalette.secondaryText,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W300
        )
    )
}
