/*
 * Draws a percentage slider with a floating value label above the thumb and fixed "0" and "100%"
 * captions on either side of the track. The caller owns the value: each drag or tap is passed out
 * through onRadiusChange, and the only state kept here is whether the label is shown. labelOffset
 * turns the value into a start padding that moves the label across the measured width, and
 * roundToNearestTen chooses the label text. The label appears while dragging and hides when the
 * drag finishes or on a tap.
 */
package com.lannerex.supervision.library.base.basecommon.compose.hexaslider

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import app.theme.ColorPalette
import app.theme.SizeTokens

import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.coerceIn
import kotlin.Unit

/**
 * The slider shows exactly the value passed in, so onRadiusChange must lead to a new value being
 * passed back or the thumb stays where it is.
 */
@Composable
fun HexaSliderWithLabel(
    modifier: Modifier = Modifier,
    value: Float,
    steps: Int = 0,
    valueRange: ClosedFloatingPointRange<Float> = 0f..100f,
    labelMinWidth: Dp = SizeTokens.dpSize125,
    onRadiusChange: (Float) -> Unit,
) {
    // True from the first onValueChange until onValueChangeFinished. Visibility is applied as
    // alpha, so the hidden label still takes up its height and the content below does not shift.
    var isSliderLabelVisible by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val maxWidth = maxWidth

            // Recomputed on every recomposition, so the label follows the thumb while the caller
            // feeds back new values.
            val offset = labelOffset(value, valueRange, maxWidth, labelMinWidth)

            // The value is truncated to Int and then rounded, so 47.9 becomes 47, then 50, and is
            // shown as "50%".
            SliderLabel(
                label = roundToNearestTen(value.toInt()).toString(),
                modifier = Modifier
                    .padding(start = offset)
                    .alpha(if (isSliderLabelVisible) 1f else 0f),
                minWidth = labelMinWidth,
            )
        }

        Spacer(Modifier.height(SizeTokens.dpSize12))

        Box(modifier = Modifier.wrapContentHeight()) {

            // Sits at the left end, inside the slider's start padding.
            Text(
                text = "0",
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize13,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = SizeTokens.dpSize41)
            )

            // Tick colours are transparent, so any steps snap the value without drawing marks.
            Slider(
                value = value,
                onValueChange = {
                    isSliderLabelVisible = true
                    onRadiusChange(it)
                },
                valueRange = valueRange,
                steps = steps,
                colors = SliderDefaults.colors(
                    inactiveTrackColor = ColorPalette.palette31,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                ),
                onValueChangeFinished = {
                    isSliderLabelVisible = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize90,
                        end = SizeTokens.dpSize75
                    )
                    .pointerInput(Unit) {
                        // pointerInput comes after padding, so size and offset.x cover only the
                        // inner track area. With range 0..100, a tap a quarter of the way across
                        // gives 25. A tap never triggers onValueChangeFinished, so the label is
                        // hidden here directly.
                        detectTapGestures(
                            onTap = { offset ->
                                val width = size.width.toFloat()

                                val tappedPercentage = offset.x / width

                                val tappedValue =
                                    valueRange.start + tappedPercentage * (valueRange.endInclusive - valueRange.start)

                                isSliderLabelVisible = false

                                onRadiusChange(tappedValue.coerceIn(valueRange))
                            }
                        )
                    }
            )

            // Mirrors the "0" caption at the right end, inside the end padding.
            Text(
                text = "100%",
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize13,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = SizeTokens.dpSize41)
            )
        }
    }

}

@Composable
fun SliderLabel(
    label: String,
    minWidth: Dp,
    modifier: Modifier = Modifier,
) {
    // defaultMinSize comes after padding, so minWidth applies to the text area and the horizontal
    // padding is added outside it.
    Text(
        text = "$label%",
        modifier = modifier
            .background(ColorPalette.palette31, RoundedCornerShape(SizeTokens.dpSize8))
            .padding(
                start = SizeTokens.labelHorizontalPadding,
                top = SizeTokens.dpSize12,
                end = SizeTokens.labelHorizontalPadding,
                bottom = SizeTokens.dpSize12
            )
            .defaultMinSize(minWidth = minWidth),
        color = ColorPalette.palette19,
        fontSize = SizeTokens.fontSize14,
        textAlign = TextAlign.Center,
    )
}

// Start padding that places the label above the slider thumb for the given value.
private fun labelOffset(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    maxWidth: Dp,
    labelMinWidth: Dp,
): Dp {
    // Clamping keeps progress within 0..1, so an out-of-range value puts the label at a track end
    // rather than past it.
    val clamped = value.coerceIn(valueRange.start, valueRange.endInclusive)
    val progress = scaleFraction(
        valueRange.start,
        valueRange.endInclusive,
        clamped
    )

    // At progress 0 the offset is labelMinWidth/2 plus the slider start padding. At progress 1 it
    // adds the whole span, maxWidth minus labelMinWidth/2 minus labelTrackInset. Halfway adds half
    // of that span.
    return labelMinWidth / 2 + (maxWidth - labelMinWidth / 2 - SizeTokens.labelTrackInset) * progress +
        sliderPadding()
}

// Where value lies between start and end, from 0 to 1.
private fun scaleFraction(start: Float, end: Float, value: Float): Float = (value - start) / (end - start)

// The slider track's start padding, which the label offset starts from.
private fun sliderPadding(): Dp = SizeTokens.dpSize90

/**
 * Values from 0 to 94 go to the nearest ten, with halves rounding up: 14 gives 10 and 15 gives 20.
 * Values of 95 and above give 100, and negative values are returned unchanged, so -3 stays -3.
 */
private fun roundToNearestTen(value: Int): Int {
    return when (value) {
        in 0..4 -> 0
        in 5..14 -> 10
        in 15..24 -> 20
        in 25..34 -> 30
        in 35..44 -> 40
        in 45..54 -> 50
        in 55..64 -> 60
        in 65..74 -> 70
        in 75..84 -> 80
        in 85..94 -> 90
        else -> if (value >= 95) 100 else value
    }
}
