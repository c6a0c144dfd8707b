/*
 * Lays out one label and value row that fills the width, with the label at the start and the value
 * end-aligned. Each is cut to one line with an ellipsis. The guideline fraction splits the width
 * between them, and a tap on the value only forwards to the caller's callback.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * A label and its value on one row; the label takes [leftWidth] of the width. Tapping the value
 * hands it to [onValueCopy]. [showArrow] adds a trailing arrow mark.
 */
@Composable
fun InfoItemWithCopy(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    showArrow: Boolean = false,
    leftWidth: GuidelineType = GuidelineType.Half,
    onValueCopy: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label's weight is leftWidth.value and the value's weight is its complement. A
        // fraction of 0.4 gives 40% and 60% of the padded width. The fraction must lie strictly
        // between 0 and 1, because Compose rejects a weight that is not positive.
        Text(
            text = label,
            color = Color.White,
            fontSize = SizeTokens.fontSize16,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(leftWidth.value),
        )
        // Only this text is clickable, so taps on the label do nothing.
        Text(
            text = if (showArrow) "$value >" else value,
            color = ColorPalette.palette27,
            fontSize = SizeTokens.fontSize14,
            textAlign = TextAlign.End,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f - leftWidth.value).clickable { onValueCopy() },
        )
    }
}
