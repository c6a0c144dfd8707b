/*
 * Draws a fixed-height card with the template's name above its description and reports taps on it.
 * The caller keeps the selection and passes it back in as selectedItem.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens

/** One template card of the summary-template grid; the card whose value equals selectedItem is outlined. */
@Composable
fun templateOptionItem(item: TemplateItem2, selectedItem: String, onSelectionChanged: (TemplateItem2) -> Unit) {
    // Selection is string equality on value: if nothing matches, no card is outlined, and cards
    // that share a value are outlined together.
    val isSelected = item.value == selectedItem
    // Border width and corner radius reuse the numbers of font-size tokens as dp. A tap reports
    // the item even when it is already selected, so the caller must handle repeated taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize121)
            .border(
                width = SizeTokens.fontSize3.value.dp,
                color = if (isSelected) ColorPalette.palette49 else ColorPalette.palette27,
                shape = RoundedCornerShape(SizeTokens.fontSize42.value.dp)
            )
            .clickable { onSelectionChanged(item) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top gap uses the same token as the side padding, so the title is inset equally from
        // the top and from the left.
        Spacer(modifier = Modifier.height(SizeTokens.fontSize42.value.dp))
        Text(
            text = item.displayName,
            modifier = Modifier.padding(start = SizeTokens.fontSize42.value.dp),
            color = Color.White,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize61))
        // The description is white at 40% alpha and padded on both sides, so its lines wrap inside
        // the border.
        Text(
            text = item.describe,
            modifier = Modifier.padding(start = SizeTokens.fontSize42.value.dp, end = SizeTokens.fontSize42.value.dp),
            color = Color.White.copy(alpha = 0.4f),
            fontSize = SizeTokens.dpSize235,
            fontWeight = FontWeight.W400
        )
    }
}
