package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.lannerex.supervision.library.base.basecommon.compose.hexaslider.HexaSliderWithLabel
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import app.theme.ColorPalette
import app.theme.SizeTokens

private const val RATIO = 1.4883721f

/**
 * BottomSheet component providing a slide-up modal sheet.
 * 
 * Features:
 * - Slide-up animation
 * - Downward drag to dismiss
 * - Click outside to dismiss
 */
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Vertical drag offset of the sheet content.
    var dragOffsetY by remember { mutableStateOf(0f) }
    
    // Rendered translation of the sheet. dragOffsetY is only the target it animates toward.
    val offsetAnimatable = remember { Animatable(0f) }

    // On becoming visible, both the target and the rendered offset are reset. The sheet then
    // reopens at rest instead of at the position it was dragged to before dismissal.
    LaunchedEffect(visible) {
        if (visible) {
            dragOffsetY = 0f
            offsetAnimatable.snapTo(0f)
        }
    }
    
    // Keyed on dragOffsetY, so each drag step restarts the tween toward the newest target and
    // cancels the previous one. While hidden, the offset is left where it was.
    LaunchedEffect(visible, dragOffsetY) {
        if (visible) {
            offsetAnimatable.animateTo(
                targetValue = dragOffsetY,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }
    
    val dismissThreshold = 100f
    val maxDragDistance = 1000f
    
    Box(
        modifier = modifier
            .fillMaxSize()
            .zIndex(1f)
    ) {
        // Click outside to dismiss (only when visible)
        if (visible) {
            // Scrim alpha fades as the sheet is dragged down but is capped at 0.6. At offset 0 the
            // raw value is 0.75, so it stays at 0.6 until offset 200 (0.8 × 0.75). At 500 it is
            // 0.375, and at 1000 it is 0.
            val backgroundAlpha = ((1f - offsetAnimatable.value / maxDragDistance) * 0.75f).coerceIn(0f, 0.6f)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = backgroundAlpha))
                    .pointerInput(Unit) {
                        // Any tap on the scrim dismisses. The scrim exists only while visible.
                        detectTapGestures { onDismiss() }
                    }
            )
        }

        // Bottom sheet content container
        Box(
            modifier = Modifier
                .fillMaxSize()
                .animateContentSize()
                .run {
                    // Ignore pointer input once hidden and dragged fully out of view.
                    if (visible || offsetAnimatable.value < maxDragDistance) {
                        // Keyed on visible, so the gesture detector restarts on every visibility
                        // change. totalDragY then starts fresh.
                        pointerInput(visible) {
                            var totalDragY = 0f
                            detectDragGestures(
                                onDragStart = { 
                                    totalDragY = 0f
                                },
                                    onDragEnd = {
                                        if (totalDragY > dismissThreshold) {
                                            // More than 100 px of accumulated downward drag
                                            // dismisses. The offset is not reset here, so the
                                            // sheet stays where it was dragged.
                                            onDismiss()
                                        } else {
                                            dragOffsetY = 0f // snap back with animation via LaunchedEffect
                                        }
                                        totalDragY = 0f
                                    },
                                    onDrag = { _, dragAmount ->
                                        // Track downward drag only; the content follows with a positive offset.
                                        if (dragAmount.y > 0) {
                                            // Upward movement is ignored, so totalDragY never
                                            // decreases within one gesture. Dragging back up does
                                            // not cancel a dismissal.
                                            totalDragY += dragAmount.y
                                            // Clamped to 0..1000 so the sheet moves no further
                                            // than maxDragDistance.
                                            dragOffsetY = totalDragY.coerceIn(0f, maxDragDistance)
                                        }
                                    }
                            )
                        }
                    } else {
                        // No gesture handling for this state.
                        this
                    }
                }
                .graphicsLayer {
                    translationY = offsetAnimatable.value
                }
                .align(Alignment.BottomCenter)
        ) {
            content()
        }
    }
}

@Composable
fun BottomSheetTitleSlider2Button(
    title: String,
    des: String? = null,
    value: Float = 0f,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButton,
    onSliderChange: ((Float) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Local copy lets the slider follow the user's drag immediately. The effect below resyncs it
    // whenever the caller passes a new value.
    var valueState by remember { mutableStateOf(value) }
    LaunchedEffect(value) {
        valueState = value
    }
    BottomSheet(visible = visible, onDismiss = { onDismiss?.invoke() }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SheetTitleDes(
                Modifier.padding(top = SizeTokens.sheetSpacing, bottom = SizeTokens.titleBottomSpacing),
                title,
                des
            )
            HexaSliderWithLabel(Modifier, valueState, 9) {
                valueState = it
                onSliderChange?.invoke(it)
            }
            Row(modifier = Modifier.padding(top = SizeTokens.buttonTopSpacing, bottom = SizeTokens.sheetSpacing)) {
                // Both gradient stops use the same color, so the button is drawn as a solid fill.
                val enableColors = listOf(ColorPalette.sheetButton, ColorPalette.sheetButton)
                val disableColors = listOf(ColorPalette.sheetButtonDisabled, ColorPalette.sheetButtonDisabled)
                // Both buttons call onDismiss before their own onClick.
                GradientButton(
                    text = buttonConfig.leftButton.text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.buttonOuterPadding, end = SizeTokens.buttonInnerPadding),
                    enable = true,
                    textColor = buttonConfig.leftButton.textColor,
                    enableColors = enableColors,
                    disableColors = disableColors,
                    onClick = {
                        onDismiss?.invoke()
                        buttonConfig.leftButton.onClick()
                    }
                )
                GradientButton(
                    text = buttonConfig.rightButton.text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.buttonInnerPadding, end = SizeTokens.buttonOuterPadding),
                    enable = true,
                    textColor = buttonConfig.rightButton.textColor,
                    enableColors = enableColors,
                    disableColors = disableColors,
                    onClick = {
                        onDismiss?.invoke()
                        buttonConfig.rightButton.onClick()
                    }
                )
            }
        }
    }
}

@Composable
fun LottieAnimationLoad(
    lottie: Lottie,
    composition: LottieComposition?,
    modifier: Modifier = Modifier
) {
    // Any other Lottie value renders nothing.
    when (lottie) {
        Lottie.Loading -> {
            // Loading animation loops until the state changes.
            LottieAnimation(composition, modifier.size(SizeTokens.lottieSize), iterations = Int.MAX_VALUE)
        }
        // Success and Failed play once, using LottieAnimation's default iteration count.
        Lottie.Success -> {
            LottieAnimation(composition, modifier.size(SizeTokens.lottieSize))
        }
        Lottie.Failed -> {
            LottieAnimation(composition, modifier.size(SizeTokens.lottieSize))
        }
        else -> {}
    }
}
