/*
 * Renders a bottom sheet in Compose. BaseBottomSheetDialog chooses from the display mode how to
 * host the sheet, draws a fading backdrop if the mode asks for one, and hands the sheet to
 * DialogContent either inline or inside a bottom-aligned Popup. DialogContent wraps the body in
 * AnimatedSheetContent, which slides it up from below when visible turns true and back down when
 * it turns false. DisplayContent lays out a card with rounded top corners holding the content,
 * plus an optional overlay pinned to the top.
 */
package com.lannerex.supervision.component

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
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
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.compose.component.BoxPreview
import style.AppStyles

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun BaseBottomSheetDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    gradient: AppStyles = AppStyles.Default,
    displayMode: DisplayMode = DisplayMode.Animated,
    wrapeContent: @Composable (() -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = ColorPalette.palette19,
    sheetBackgroundColor: Color = ColorPalette.palette15,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    if (onDismiss != null) {
        // The handler is enabled only while visible, so a hidden sheet leaves back presses to
        // other handlers; with a null onDismiss no handler is registered.
        BackHandler(enabled = visible, onBack = {
            onDismiss()
        })
    }
    var showPopup by remember { mutableStateOf(false) }
    LaunchedEffect(visible) {
        if (visible) {
            showPopup = true
        }

    }
    // The backdrop is composed before the sheet so the sheet draws above it; no onDismiss is
    // passed, so taps on it close nothing.
    if (displayMode.needAnimatedSheet) {
        AnimatedSheetBg(visible,sheetBackgroundColor = sheetBackgroundColor)
    }
    // View mode composes the sheet in place within the caller's layout, while Animated mode below
    // puts the same content in a Popup window anchored at bottom centre.
    if (displayMode is DisplayMode.View) {
        DialogContent(modifier,visible,gradient, wrapeContent, contentTopMargin, cardBackgroundColor, content, {
            showPopup = false
        })
    }
    if (displayMode is DisplayMode.Animated) {
        Popup(alignment = Alignment.BottomCenter, onDismissRequest = {
            showPopup = false
        }) {
            DialogContent(modifier,visible,gradient, wrapeContent, contentTopMargin, cardBackgroundColor, content, {
                showPopup = false
            })
        }
    }
}

@Composable
fun AnimatedSheetBg(
    visible: Boolean,
    onDismiss: (() -> Unit)? = null,
    sheetBackgroundColor: Color = ColorPalette.palette15
) {
    AnimatedVisibility(visible, enter = fadeIn(
        animationSpec = tween()
    ), exit = fadeOut(
        animationSpec = tween()
    )) {
        // Even with a null onDismiss the box is clickable, so touches on the backdrop do not reach
        // composables beneath it; indication = null suppresses the ripple.
        Box(
            modifier = Modifier.fillMaxSize().background(sheetBackgroundColor)
                .clickable(interactionSource = MutableInteractionSource(),
                    indication = null, onClick = {
                        onDismiss?.invoke()
                    })
        )
    }
}

@Composable
fun AnimatedSheetContent(
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Starting from false and surviving recomposition means a sheet first composed with visible =
    // true still plays the enter slide instead of appearing at once.
    val visibleState = remember { MutableTransitionState(false) }
    visibleState.targetState = visible
    // Offsets of it, the full content height, make the slide start and end just below the bottom
    // edge; exit runs 500 ms, enter uses the tween default.
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = Modifier,
        enter = slideInVertically(animationSpec = TweenSpec(), initialOffsetY = { it }),
        exit = slideOutVertically(animationSpec = TweenSpec(durationMillis = 500), targetOffsetY = { it }),
        content = content
    )
    // Report dismissal when the effect for a shown sheet is disposed.
    DisposableEffect(visible) {
        // onDispose sees the visible value this effect was keyed with, so a change from true to
        // false calls onDismiss once, false to true calls nothing, and leaving composition while
        // shown also calls it.
        onDispose {
            if (visible) {
                onDismiss()
            }
        }
    }
}

@Composable
private fun DialogContent(
    modifier: Modifier,
    visible: Boolean,
    gradient: AppStyles,
    wrapeContent: @Composable (() -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = ColorPalette.palette19,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    AnimatedSheetContent(visible, onDismiss) {
        // Filling the space and aligning to BottomCenter keeps the card on the bottom edge
        // whatever its height.
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            DisplayContent(gradient, wrapeContent, contentTopMargin, cardBackgroundColor, content)
        }
    }
}

@Composable
private fun DisplayContent(
    gradient: AppStyles,
    wrapeContent: @Composable (() -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = ColorPalette.palette19,
    content: @Composable () -> Unit
) {
    ConstraintLayout {
        val (card, box, ) = createRefs()
        val shape = RoundedCornerShape(
            topStart = SizeTokens.dpSize20,
            topEnd = SizeTokens.dpSize20
        )
        val elevation = SizeTokens.dpSize0

        // The card's top is constrained to the parent's top plus contentTopMargin, leaving that
        // band above the card free for the overlay.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(card) { top.linkTo(parent.top, margin = contentTopMargin) },
            shape = shape,
            backgroundColor = cardBackgroundColor,
            elevation = elevation

        ) {
            Box(modifier = Modifier.background(gradient.brush()), contentAlignment = Alignment.TopStart) { content() }
        }
        // Declared after the card, this box draws over it; linked to top, start and end, it sits
        // centred at the top of the layout, where wrapeContent can overlap the card's upper edge.
        Box(modifier = Modifier.constrainAs(box) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }, contentAlignment = Alignment.TopStart) {
            if (wrapeContent != null) {
                wrapeContent()
            }
        }
    }
}

@Composable
@Preview
fun BaseBottomSheetDialogPre() {
    BoxPreview {
        // Previews a visible sheet with empty content in the default Animated mode.
        BaseBottomSheetDialog(visible = true) { }
    }
}
