/*
 * Renders an update button as a rounded bar whose filled share and text label follow a
 * DeviceOTAState. The state picks a fill target, a label and a background brush. The fill box
 * jumps straight to the target, but the black copy of the label is clipped to an animated value,
 * so the two can differ during the 200 ms tween. The bar's pixel width, captured after layout,
 * gates the label canvas, and a tap hands the current state back to the caller.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota.component

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.DeviceOTAState
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * onClick receives the state from the latest recomposition, so the caller decides per state what a
 * tap means.
 */
@Composable
fun UpdateProgress(
    modifier: Modifier,
    deviceUpdateState: DeviceOTAState,
    onClick: (DeviceOTAState) -> Unit
) {

    val progressLightGradient = Brush.horizontalGradient(
        listOf(ColorPalette.palette40, ColorPalette.palette46)
    )

    val progressDarkGradient = Brush.horizontalGradient(
        listOf(ColorPalette.palette41, ColorPalette.palette47)
    )

    val defaultProgressGradient = Brush.horizontalGradient(
        listOf(ColorPalette.palette31, ColorPalette.palette31)
    )

    // Value is read as a percentage: a progress of 40 becomes a 0.4 fill fraction further down.
    // Completed and Cancelled show a full bar, and every state not named here, such as Idle,
    // Checking, Failed, Downloaded or Ready, shows an empty one.
    val progressTarget = when (deviceUpdateState) {
        is DeviceOTAState.Completed,
        is DeviceOTAState.Cancelled -> 100f
        is DeviceOTAState.Downloading -> deviceUpdateState.progress.toFloat()
        is DeviceOTAState.Installing -> deviceUpdateState.progress.toFloat()
        is DeviceOTAState.Uploading -> deviceUpdateState.progress.toFloat()
        else -> 0f
    }
    // Eases toward progressTarget over 200 ms. Only the black text clip reads it, while the fill
    // box uses the target directly.
    val progress by animateFloatAsState(
        targetValue = progressTarget,
        animationSpec = tween(200)
    )

    // Downloading, Installing and Uploading append the raw progress, e.g. the uploading string
    // followed by " 42%". Completed and Ready share one string, and unlisted states yield an empty
    // label.
    val text = when (deviceUpdateState) {
        is DeviceOTAState.Idle -> stringResource(id = AppResources.StringIds.libs_latest_version)
        is DeviceOTAState.Checking -> stringResource(id = AppResources.StringIds.libs_update)
        is DeviceOTAState.Failed -> stringResource(id = AppResources.StringIds.libs_prepare_update)
        is DeviceOTAState.Downloading -> "${stringResource(id = AppResources.StringIds.libs_device_ota_download_update)} ${deviceUpdateState.progress}%"
        is DeviceOTAState.Installing -> "${stringResource(id = AppResources.StringIds.libs_device_ota_installing)} ${deviceUpdateState.progress}%"
        is DeviceOTAState.Cancelled -> stringResource(id = AppResources.StringIds.libs_prepare_restart)

        is DeviceOTAState.Completed -> stringResource(id = AppResources.StringIds.libs_done)
        is DeviceOTAState.Ready -> stringResource(id = AppResources.StringIds.libs_done)

        is DeviceOTAState.Downloaded -> stringResource(id = AppResources.StringIds.libs_device_ota_prepare_upload)
        is DeviceOTAState.Uploading -> "${stringResource(id = AppResources.StringIds.libs_device_ota_uploading)} ${deviceUpdateState.progress}%"
        else -> ""
    }

    // Pixel width from the last layout pass. It starts at 0, so the first composition draws no
    // label.
    var containerWidth by remember { mutableStateOf(0) }

    val progressBgBrush =
        when {
            // Idle gets the dark gradient and Checking or Downloaded the light one. Other states
            // fall back to a flat brush, because both of its stops use the same color.
            deviceUpdateState is DeviceOTAState.Idle -> progressDarkGradient
            deviceUpdateState is DeviceOTAState.Checking || deviceUpdateState is DeviceOTAState.Downloaded -> progressLightGradient
            else -> defaultProgressGradient
        }

    Box(modifier = modifier
        .onGloballyPositioned {
            // Writing this state after measurement triggers the recomposition that enables the
            // canvas.
            containerWidth = it.size.width
        }
        .height(SizeTokens.dpSize90)
        .clip(RoundedCornerShape(SizeTokens.dpSize16))
        .background(brush = progressBgBrush)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = {
                onClick(deviceUpdateState)
            }
        )) {
        // Native Paint works in pixels, so dp tokens are converted with the current density.
        val fontSizePx = with(LocalDensity.current) { SizeTokens.dpSize251.toPx() }
        val offsetY = with(LocalDensity.current) { SizeTokens.dpSize9.toPx() }
        // Weight 500, non-italic. This three-argument overload needs API level 28 or higher.
        val fixedTypeface = Typeface.create(Typeface.DEFAULT, 500, false)
        // Fill aligned to the start edge, e.g. a target of 75 covers three quarters of the bar's
        // width.
        Box(
            modifier = Modifier
                .height(SizeTokens.dpSize90)
                .background(brush = progressLightGradient)
                .align(alignment = Alignment.CenterStart)
                .fillMaxWidth(fraction = progressTarget / 100f)
        )
        // Clip width below derives from containerWidth, so drawing waits until it is known.
        if (containerWidth > 0) {
            Canvas(modifier = Modifier
                .matchParentSize()
                .align(alignment = Alignment.Center)) {
                val progressInactiveTextPaint = Paint().apply {
                    // Idle uses palette09 at 40% alpha, and Checking, Completed, Ready and
                    // Cancelled use palette09 at full alpha. All remaining states use palette19.
                    color = when {
                        deviceUpdateState is DeviceOTAState.Idle ->
                            ColorPalette.palette09.copy(alpha = 0.4f).toArgb()

                        deviceUpdateState is DeviceOTAState.Checking ||
                                deviceUpdateState is DeviceOTAState.Completed ||
                                deviceUpdateState is DeviceOTAState.Ready ||
                                deviceUpdateState is DeviceOTAState.Cancelled -> ColorPalette.palette09.toArgb()

                        else -> ColorPalette.palette19.toArgb()
                    }
                    textSize = fontSizePx
                    textAlign = Paint.Align.CENTER
                    typeface = fixedTypeface
                }
                val progressActiveTextPaint = Paint().apply {
                    color = Color.Black.toArgb()
                    textSize = fontSizePx
                    textAlign = Paint.Align.CENTER
                    typeface = fixedTypeface
                }
                val x = size.width / 2f
                // Ascent is negative and descent positive, so subtracting their average centers
                // the glyphs vertically. For example, ascent -30 and descent 8 move the baseline
                // 11 px below center before offsetY lifts it.
                val y =
                    size.height / 2f - (progressActiveTextPaint.ascent() + progressActiveTextPaint.descent()) / 2f - offsetY
                // First pass draws the whole label in the inactive color.
                drawContext.canvas.nativeCanvas.drawText(text, x, y, progressInactiveTextPaint)

                // The label is drawn again in black, clipped to the filled part of the bar.
                val clipWidth = containerWidth.toFloat() * progress / 100f
                // Save and restore bracket the clip so it does not affect later drawing.
                drawContext.canvas.save()
                // A 1000 px bar at an animated progress of 40 clips to the first 400 px.
                drawContext.canvas.clipRect(0f, 0f, clipWidth, size.height)
                drawContext.canvas.nativeCanvas.drawText(text, x, y, progressActiveTextPaint)
                drawContext.canvas.restore()
            }
        }
    }
}
