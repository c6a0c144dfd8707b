/*
 * Builds a bottom sheet in Compose from a fading full-screen scrim and a card that slides up from
 * the bottom edge. BaseBottomSheetDialog is the entry point: it wires back presses to onDismiss,
 * draws the scrim only when the display mode asks for it, and places the sheet either inline or
 * inside a bottom-aligned Popup. In both cases DialogContent wraps DisplayContent in
 * AnimatedSheetContent, which drives the slide animation from the visible flag. DisplayContent
 * stacks the rounded card and an optional overlay slot in one ConstraintLayout.
 */
package com.xiaomi.aimiwear_ui.common

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import com.xiaomi.aimiwear_ui.theme.colorBlack60
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.dp_0
import com.xiaomi.aimiwear_ui.theme.dp_20

/**
 * Full-screen scrim that fades in and out with visible; a tap anywhere on it calls onDismiss, and
 * the null indication keeps a ripple from showing.
 */
@Composable
fun AnimatedSheetBg(
    visible: Boolean,
    onDismiss: (() -> Unit)? = null,
    sheetBackgroundColor: Color = colorBlack60
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(
            animationSpec = tween()
        ),
        exit = fadeOut(
            animationSpec = tween()
        ),
    ) {
        val interactionSource = MutableInteractionSource()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(sheetBackgroundColor)
                .clickable(interactionSource = interactionSource, indication = null) {
                    onDismiss?.invoke()
                }
        )
    }
}

/**
 * Slides the content in and out over its own height, so it enters from and leaves past the bottom
 * edge.
 */
@Composable
fun AnimatedSheetContent(
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable() (AnimatedVisibilityScope.() -> Unit)
) {
    // The transition state is remembered and starts at false, so the first time visible is true
    // the slide-in animates rather than appearing in place.
    val state = remember {
        MutableTransitionState(false)
    }
    state.targetState = visible
    // The exit takes 500 ms, while the entry uses the TweenSpec default duration.
    AnimatedVisibility(
        visibleState = state,
        modifier = Modifier,
        enter = slideInVertically(
            animationSpec = TweenSpec(),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = TweenSpec(durationMillis = 500),
            targetOffsetY = { it }
        ),
        content = content,
    )
    // Each onDispose keeps the visible value of its own run, so onDismiss fires only when an
    // effect started with false is torn down: when visible turns from false to true, or when this
    // leaves composition while false.
    DisposableEffect(key1 = visible) {
        onDispose {
            if (!visible) onDismiss()
        }
    }
}

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun BaseBottomSheetDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    gradient: DialogGradient = DialogGradient.WriteGradient,
    displayMode: DisplayMode = DisplayMode.Animated,
    wrapeContent: @Composable() (() -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = colorWhite,
    sheetBackgroundColor: Color = colorBlack60,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The back handler is registered only when a dismiss callback exists, and it intercepts back
    // presses only while the sheet is visible.
    onDismiss?.let {
        BackHandler(enabled = visible) {
            it.invoke()
        }
    }
    var showPopup by remember { mutableStateOf(false) }
    // Keyed on visible, so this sets the flag to true each time visible becomes true; the dismiss
    // paths below set it back to false.
    LaunchedEffect(visible) {
        if (visible) {
            showPopup = true
        }
    }
    // The scrim is drawn only in modes whose needAnimatedSheet is true, and it receives the
    // caller's onDismiss so a tap outside the card closes the sheet.
    if (displayMode.needAnimatedSheet) {
        AnimatedSheetBg(visible, onDismiss, sheetBackgroundColor)
    }
    when (displayMode) {
        is DisplayMode.View -> {
            // View mode draws the sheet directly in the caller's layout, with no window of its
            // own.
            DialogContent(
                modifier,
                visible,
                gradient,
                wrapeContent,
                contentTopMargin,
                cardBackgroundColor,
                content,
                onDismiss = {
                    showPopup = false
                }
            )
        }

        is DisplayMode.Animated -> {
            // Animated mode hosts the sheet in a Popup anchored at bottom centre, and the Popup's
            // own dismiss request is forwarded to the caller.
            Popup(
                alignment = Alignment.BottomCenter,
                onDismissRequest = {
                    showPopup = false
                    onDismiss?.invoke()
                },
            ) {
                DialogContent(
                    modifier,
                    visible,
                    gradient,
                    wrapeContent,
                    contentTopMargin,
                    cardBackgroundColor,
                    content,
                    onDismiss = {
                        showPopup = false
                    }
                )
            }
        }
    }
}

/**
 * Preview entry that renders an empty BoxPreview.
 */
@Composable
@Preview
fun BaseBottomSheetDialogPre() {
    BoxPreview {

    }
}

@Composable
private fun DialogContent(
    modifier: Modifier,
    visible: Boolean,
    gradient: DialogGradient,
    wrapeContent: (@Composable () -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = colorWhite,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit,
) {
    AnimatedSheetContent(
        visible,
        onDismiss = onDismiss,
    ) {
        // A full-size box aligned to BottomCenter pins the card to the bottom edge, whatever the
        // card's height.
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            DisplayContent(
                gradient,
                wrapeContent,
                contentTopMargin,
                cardBackgroundColor,
                content
            )
        }
    }
}

@Composable
private fun DisplayContent(
    gradient: DialogGradient,
    wrapeContent: (@Composable () -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = colorWhite,
    content: @Composable () -> Unit
) {
    // Both children are linked to the parent top, so they start on the same line and can overlap.
    ConstraintLayout {
        val (card, sheet) = createRefs()
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(card) {
                    // The margin pushes the card down below the overlay's top edge; for example, a
                    // contentTopMargin of 40 dp leaves a 40 dp band above the card where the
                    // overlay can show.
                    top.linkTo(parent.top, margin = contentTopMargin)
                },
            shape = RoundedCornerShape(dp_20, dp_20),
            backgroundColor = cardBackgroundColor,
            elevation = dp_0,
        ) {
            Box(
                modifier = Modifier.background(brush = gradient.brush)
            ) {
                content()
            }
        }
        // The overlay slot spans the full width and is placed after the card, so it is drawn on
        // top of the card wherever they overlap.
        Box(
            modifier = Modifier.constrainAs(sheet) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }
        ) {
            wrapeContent?.invoke()
        }
    }
}
