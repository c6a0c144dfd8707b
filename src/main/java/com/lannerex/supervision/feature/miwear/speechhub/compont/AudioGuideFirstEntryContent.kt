/*
 * Holds a list-item content block that shows an update tip and then the same disclaimer as the
 * dialog variant. Both texts use the same style, width and bottom padding.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
 * Each text keeps its own 28dp bottom padding, and a 20dp spacer sits between them. If the list
 * item places them one after another, the gap is 28 + 20 = 48dp. The last text ends with only its
 * 28dp padding. Changing the style of one text does not change the other.
 */
val audioGuideFirstEntryContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R2.string.audio_guide_bottom_update_tip),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 28.dp),
        color = ColorPalette.palette19.copy(alpha = 0.6f),
        fontSize = SizeTokens.fontSize13,
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Start
    )
    Spacer(modifier = Modifier.height(20.dp))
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
