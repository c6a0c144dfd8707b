/*
 * Holds two reusable composable lambdas as top-level values. One draws a single-line cancel label
 * inside a row, and the other adds a fixed vertical gap inside a lazy list item.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import common.R2

/**
 * RowScope is the receiver, so this only fits a row content slot such as a button's. maxLines = 1
 * keeps the label on one line instead of letting it wrap.
 */
val `textButtonLambda`: @Composable() (RowScope.() -> Unit) = {
        Text(
                text = stringResource(R2.string.cancel),
                color = ColorPalette.palette113,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400,
                maxLines = 1
        )
}

/**
 * LazyItemScope is the receiver, so this serves as the content of a lazy list item.
 */
val `spacerLambda`: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(SizeTokens.dpSize182))
}
