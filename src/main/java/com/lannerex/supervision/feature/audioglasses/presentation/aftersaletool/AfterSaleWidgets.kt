package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/** The instruction line shown at the top of an after-sale test while [visible]. */
@Composable
internal fun AfterSaleCaption(modifier: Modifier = Modifier, text: String, visible: Boolean) {
    if (!visible) return
    Text(
        text = text,
        color = Color.White,
        fontSize = SizeTokens.fontSize16,
        modifier = modifier.padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize16),
    )
}

/** A confirm button of the after-sale tests, drawn only while [visible]. */
@Composable
internal fun AfterSaleDoneButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    visible: Boolean = true,
) {
    if (!visible) return
    SubmitButton(text = text, modifier = modifier, onClick = onClick)
}
