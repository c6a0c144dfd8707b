/*
 * Holds a single top-level composable lambda, shaped as AnimatedVisibility content, that shows the
 * localized operation-successful message. The message sits in a fixed-width rounded pill with
 * centred text. Because the lambda is stored in a val, every caller shares the same instance
 * instead of building a new one on each composition. Horizontal padding is zero, so the width
 * token alone sets how wide the pill is.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources

/**
 * The AnimatedVisibilityScope receiver is needed to fit the content slot type, but the body never
 * reads it, so the unused-receiver warning is suppressed.
 */
@Suppress("UnusedReceiverParameter")
val `guideTipSuccessLambda`: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Text(
        text = stringResource(AppResources.StringIds.libs_operation_successful),
        modifier = Modifier
            .width(SizeTokens.dpSize92)
            .background(
                color = ColorPalette.palette28,
                shape = RoundedCornerShape(SizeTokens.dpSize41)
            )
            .padding(horizontal = 0.dp, vertical = SizeTokens.dpSize134),
        color = ColorPalette.palette09,
        style = TextStyle(
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
    )
}
