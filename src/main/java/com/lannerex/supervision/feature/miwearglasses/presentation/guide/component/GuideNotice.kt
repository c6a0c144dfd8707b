/*
 * Renders one string resource as a centered notice line in palette19 at noticeTextSize with W400
 * weight. It has the same shape as GuideBottomExplain and differs only in its colour and size
 * tokens.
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
 * There is no default modifier, so callers always supply one, and all layout for the notice comes
 * from it.
 */
@Composable
fun GuideNotice(@StringRes noticeRes:Int,modifier: Modifier){
    Text(
        text = stringResource(noticeRes),
        modifier = modifier,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.noticeTextSize,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
    )
}
