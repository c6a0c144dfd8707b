/*
 * Draws a pill-shaped toggle on a Canvas, with a white thumb that slides between two horizontal
 * end positions driven by an animated float. The caller owns the checked state. A click only
 * reports the requested opposite value, and onAllowSwitchChange can veto that report first, so the
 * thumb moves only after the caller passes a new checked. Clicks are debounced for 300 ms.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay

/**
 * @desc: 自定义 Switch
 */
@Composable
fun HexaSwitch(
    checked: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier,
    width: Dp = SizeTokens.dpSize75,
    height: Dp = SizeTokens.dpSize33,
    checkedColor: Brush = Brush.linearGradient(
        listOf(ColorPalette.palette40, ColorPalette.palette46)
    ),
    uncheckedColor: Brush = Brush.linearGradient(
        listOf(ColorPalette.palette32, ColorPalette.palette32)
    ),
    gapBetweenThumbAndTrackEdge: Dp = SizeTokens.dpSize13,
    onAllowSwitchChange: ((Boolean) -> Boolean)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {

    val stateCount = 2
    // minBound and thumbRadius are the same value, half the height minus the gap. With a height of
    // 40dp and a gap of 10dp, both are 10dp.
    val minBound = height / stateCount - gapBetweenThumbAndTrackEdge
    val thumbRadius = height / stateCount - gapBetweenThumbAndTrackEdge
    val switchWidth = width

    // This is the thumb's target centre x in pixels. Checked places it at width minus radius minus
    // gap, and unchecked places it at radius plus gap, so the gap separates the thumb from each
    // end of the track.
    val offset = if (checked) {
        with(LocalDensity.current) { (switchWidth - minBound - gapBetweenThumbAndTrackEdge).toPx() }
    } else {
        with(LocalDensity.current) { (minBound + gapBetweenThumbAndTrackEdge).toPx() }
    }

    // Animates from the current centre to the new target each time checked flips.
    val animatePosition by animateFloatAsState(targetValue = offset, label = "HexaSwitch FloatAnimation")

    Canvas(
        modifier = modifier
            .size(switchWidth, height)
            .composed {
                // Debounce clicks: disable for 300 ms after each click
                var isClickEnabled by remember { mutableStateOf(true) }
                // Keyed on the flag, so the effect restarts after a click clears it, then
                // re-enables clicks after 300 ms.
                LaunchedEffect(isClickEnabled) {
                    if (!isClickEnabled) {
                        delay(300)
                        isClickEnabled = true
                    }
                }
                // The flag is cleared before the enabled check, so the debounce also runs when the
                // switch is disabled.
                clickable(enabled = isClickEnabled, onClick = {
                    isClickEnabled = false
                    if (enabled) {
                        // When a gate exists, onCheckedChange fires only if the gate returns true.
                        // Without a gate, it fires directly.
                        onAllowSwitchChange?.let {
                            val afterChecked = !checked
                            val isAllowSwitch = it.invoke(afterChecked)
                            if (isAllowSwitch) {
                                onCheckedChange?.invoke(afterChecked)
                            }
                        } ?: onCheckedChange?.invoke(!checked)
                    }
                })
            }
    ) {
        // A corner radius equal to the full height is clamped to half, which gives fully round
        // ends.
        drawRoundRect(
            brush = if (checked) checkedColor else uncheckedColor,
            cornerRadius = CornerRadius(height.toPx(), height.toPx())
        )

        drawCircle(
            color = Color.White,
            radius = thumbRadius.toPx(),
            center = Offset(
                animatePosition.coerceIn(
                    (thumbRadius + gapBetweenThumbAndTrackEdge).toPx(),
                    (switchWidth - thumbRadius - gapBetweenThumbAndTrackEdge).toPx()
                ),
                size.height / 2
            )
        )
    }

}
