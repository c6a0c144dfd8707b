/*
 * Draws a full-width row of two equal rounded buttons, a cancel button on the left and a confirm
 * button on the right, and each button calls its own callback when tapped. The caller supplies
 * both labels and both callbacks. The enable flag gates only the confirm button. A preview renders
 * the pair with fixed labels.
 */
package com.lannerex.supervision.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.library.base.basecommon.compose.component.BoxPreview

/**
 * Modifier has no default, so every caller must pass one, and fillMaxWidth is added to it rather
 * than replacing it. The empty label defaults leave a blank but still tappable button.
 */
@Composable
fun ButtonCancelConfirm(
    modifier: Modifier,
    enable: Boolean = true,
    cancelStr : String = "",
    confirmStr : String = "",
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before background and clickable, so both the fill and the ripple follow the
        // rounded corners. With weight(1f) on each box, a row of width W gives each button (W
        // minus the spacer width) / 2. No enabled argument is passed to this clickable, so cancel
        // stays tappable whatever enable is.
        Box(
            modifier = Modifier
                .height(SizeTokens.dpSize90)
                .weight(1f)
                .clip(RoundedCornerShape(SizeTokens.dpSize16))
                .background(ColorPalette.palette31)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = { onCancel() }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Align(Center) on the child overrides the box's TopStart content alignment, so the
            // label sits centred.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = cancelStr,
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize10,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center,
                ),
            )
        }

        Spacer(modifier = Modifier.width(SizeTokens.dpSize9))

        // Enable changes only whether this box is clickable, and the gradient and label colour
        // look the same either way. Each button remembers its own interaction source, which keeps
        // the press and ripple state of the two buttons apart.
        Box(
        modifier = Modifier
            .height(SizeTokens.dpSize90)
            .weight(1f)
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(
                brush = Brush.horizontalGradient(
                colors = listOf(
                ColorPalette.palette42,
                ColorPalette.palette40
                )
                )
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enable,
                onClick = { onConfirm() }
            ),
        contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = confirmStr,
                style = TextStyle(
                    color = ColorPalette.palette09,
                    fontSize = SizeTokens.fontSize10,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}


@Preview
@Composable
fun ButtonCancelConfirmPre() {
    BoxPreview {
        // Enable is left at its default of true, so the preview shows both buttons active.
        ButtonCancelConfirm(
            modifier = Modifier,
            cancelStr = "Cancel",
            confirmStr = "Confirm",
            onCancel = {},
            onConfirm = {}
        )
    }
}
