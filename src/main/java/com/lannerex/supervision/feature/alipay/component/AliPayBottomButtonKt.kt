/*
 * Draws a rounded button filled with a gradient brush and a centered label from a string resource,
 * and calls onConfirm when tapped. Taps are throttled through a flag held by the click modifier,
 * which a keyed effect resets after each accepted tap. The caller's modifier is applied first,
 * then clipping, background and the click handler.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.DimenTokens
import app.theme.SizeTokens
import kotlinx.coroutines.delay

@Composable
fun AliPayGradientButton(
    modifier: Modifier,
    brush: Brush,
    textColor: Color,
    @StringRes textRes: Int,
    onConfirm: () -> Unit
) {
    // Clipping comes before the background so the brush fills only the rounded shape, and the
    // clickable is added after it so its press ripple is clipped to the same corners.
    val bottomButtonModifier = modifier
        .clip(RoundedCornerShape(SizeTokens.dpSize16))
        .background(brush = brush)
        .composed {
            // Clicks are ignored for one second after each accepted click.
            var isClickEnabled by remember { mutableStateOf(true) }
            // Keyed on the flag, so the effect restarts on each change: after a tap sets it false,
            // the effect waits and then re-enables; when it becomes true, the effect restarts and
            // does nothing.
            LaunchedEffect(isClickEnabled) {
                if (!isClickEnabled) {
                    delay(1000)
                    isClickEnabled = true
                }
            }
            clickable(enabled = isClickEnabled) {
                // Clearing the flag first disables the click and restarts the effect above before
                // the callback runs.
                isClickEnabled = false
                onConfirm()
            }
        }


    // The text's own align(Center) overrides the box's TopStart alignment, so the label is
    // centered in whatever size the caller's modifier gives the box.
    Box(modifier = bottomButtonModifier, contentAlignment = Alignment.TopStart) {
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = textColor,
                fontSize = DimenTokens.buttonTextSize(),
                fontWeight = FontWeight.W500,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            ),
        )
    }
}
