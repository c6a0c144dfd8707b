/*
 * Provides a lighter one-line title text and a fixed-height menu row that shows a name at the
 * start and a current value at the end. The row shows its disabled state through text colour
 * rather than alpha, and it turns off clicks while disabled.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette
import app.theme.SizeTokens

/** One-line white title, 16 sp, weight 380. */
@Composable
fun titleTextSp16W380(text: String, modifier: Modifier) {
    // FontWeight(380) lies between Light (300) and Normal (400), and Compose accepts weights from
    // 1 to 1000.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize16, fontWeight = FontWeight(380)),
    )
}

/**
 * A menu row: its name at the start and the current value at the end. A disabled row is dimmed
 * and takes no clicks.
 */
@Composable
fun WrapViewMaskMenu(
    modifier: Modifier = Modifier,
    menuTitle: String,
    title: String,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // When disabled, both texts switch to the dimmer palette token instead of the row being faded
    // with alpha.
    val textColor = if (enabled) ColorPalette.palette19 else ColorPalette.palette27
    // clickable comes before padding, so the full fixed-height row, padding included, is the tap
    // area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize90)
            .clickable(enabled = enabled) { onClick() }
            .padding(horizontal = SizeTokens.dpSize20),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = menuTitle, color = textColor, fontSize = SizeTokens.fontSize16)
        // The weighted spacer takes all the space left after both texts are measured, pushing the
        // value to the end. Only the value is held to one line.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = title, color = textColor, fontSize = SizeTokens.fontSize14, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
