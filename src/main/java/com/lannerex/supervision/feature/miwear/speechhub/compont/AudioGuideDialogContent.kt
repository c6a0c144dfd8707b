/*
 * Holds a list-item content block that shows one full-width disclaimer text with 28dp of space
 * below it and no other content.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2

/**
 * The LazyItemScope receiver means a lazy list item supplies the scope. The text color is
 * palette19 at 60% opacity, so any change to that palette entry also changes this text.
 */
val audioGuideDialogContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R2.string.audio_guide_disclaimer),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 28.dp),
        color = ColorPalette.palette19.copy(alpha = 0.6f),
        fontSize = SizeTokens.fontSize13,
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Start
    )
}
