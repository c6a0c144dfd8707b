/*
 * Shows a bottom sheet whose card slides up from the bottom over a fading, tappable backdrop, and
 * reports dismissal through onDismiss. BaseBottomSheetDialog picks the host: in Animated mode the
 * sheet sits in a bottom-centred Popup kept alive by showPopup, while in View mode it is composed
 * inline. Both paths go through DialogContent and AnimatedSheetContent, whose exit-finished
 * callback clears showPopup, so the Popup is removed only after the 500 ms slide-out.
 * DisplayContent lays out the rounded card and an optional overlay anchored above it.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun BaseBottomSheetDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    gradient: AppStyles = AppStyles.transparent,
    displayMode: DisplayMode = DisplayMode.Animated,
    wrapeContent: (@Composable () -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = ColorPalette.palette19,
    sheetBackgroundColor: Color = ColorPalette.palette15,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The back handler exists only when onDismiss is given, and it is enabled only while visible,
    // so back presses during the exit animation pass through to other handlers.
    onDismiss?.let { dismiss ->
        BackHandler(visible) {
            dismiss()
        }
    }
    // visible 改变时 showPopup
    val showPopup = remember {
        mutableStateOf(false)
    }
    // Only switches showPopup on; it is switched off by the exit-finished callback or the Popup's
    // dismiss request, which keeps the Popup composed while the sheet slides out.
    LaunchedEffect(visible) {
        if (visible) {
            showPopup.value = true
        }
    }
    // The backdrop is composed before the sheet, so inline content in View mode draws over it.
    if (displayMode.needAnimatedSheet) {
        AnimatedSheetBg(visible, onDismiss, sheetBackgroundColor)
    }
    when (displayMode) {
        is DisplayMode.View -> {
            DialogContent(
                modifier = modifier,
                visible = visible,
                gradient = gradient,
                wrapeContent = wrapeContent,
                contentTopMargin = contentTopMargin,
                cardBackgroundColor = cardBackgroundColor,
                content = content
            ) {
                // Clearing showPopup matters only to the Animated branch; here the slide-out alone
                // hides the content.
                showPopup.value = false
            }
        }

        is DisplayMode.Animated -> {
            if (showPopup.value) {
            // A dismiss request from the Popup removes it at once, without waiting for the exit
            // animation, and then notifies the caller.
            Popup(alignment = Alignment.BottomCenter, onDismissRequest = {
                showPopup.value = false
                onDismiss?.invoke()
            }) {
                DialogContent(
                    modifier = modifier,
                    visible = visible,
                    gradient = gradient,
                    wrapeContent = wrapeContent,
                    contentTopMargin = contentTopMargin,
                    cardBackgroundColor = cardBackgroundColor,
                    content = content
                ) {
                    showPopup.value = false
                }
            }
            }
        }

        else -> {

        }
    }
}

@Composable
private fun DialogContent(
    modifier: Modifier,
    visible: Boolean,
    gradient: AppStyles,
    wrapeContent: (@Composable () -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = ColorPalette.palette19,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // fillMaxSize with BottomCenter keeps the card at the bottom of the available space whatever
    // its own height.
    AnimatedSheetContent(visible, onDismiss) {
        Box(
            modifier = modifier
                .fillMaxSize()
            ,contentAlignment = Alignment.BottomCenter
        ) {
            DisplayContent(
                gradient, wrapeContent, contentTopMargin, cardBackgroundColor, content
            )
        }
    }
}

@Composable
private fun DisplayContent(
    gradient: AppStyles,
    wrapeContent: (@Composable () -> Unit)? = null,
    contentTopMargin: Dp = 0.dp,
    cardBackgroundColor: Color = ColorPalette.palette19,
    content: @Composable () -> Unit
) {
    ConstraintLayout {
        val (contentRef, wrapContentRef) = createRefs()
        // Only the card's top is constrained, so contentTopMargin pushes it down from the layout's
        // top; with a 24 dp margin, the overlay anchored at top 0 can stick out 24 dp above the
        // card edge.
        Card(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .constrainAs(contentRef) {
                top.linkTo(parent.top, margin = contentTopMargin)
            },
            shape = RoundedCornerShape(SizeTokens.dpSize20, SizeTokens.dpSize20),
            backgroundColor = cardBackgroundColor,
            elevation = SizeTokens.dpSize0) {
            // The gradient brush is painted over cardBackgroundColor, inside the card's rounded
            // clip.
            Box(modifier = Modifier.background(gradient.brush())
                ,contentAlignment = Alignment.TopStart) {
                content()
            }
        }
        // Composed after the card, so the overlay draws on top of it; linking both start and end
        // centres it horizontally.
        Box(modifier = Modifier.constrainAs(wrapContentRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        },contentAlignment = Alignment.TopStart) {
            wrapeContent?.invoke()
        }
    }
}

@Composable
fun AnimatedSheetContent(
    visible: Boolean, onDismiss: () -> Unit, content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    val localVisibleState = remember {
        // Starting from false makes a first composition with visible = true run the enter slide
        // instead of appearing at once.
        MutableTransitionState(false)
    }
    localVisibleState.targetState=visible
    val modifier = Modifier
    // Offsets equal to the full content height start and end the sheet just below its own bottom
    // edge; entering uses the default tween duration, while exiting takes 500 ms.
    AnimatedVisibility(
        visibleState = localVisibleState,
        enter = slideInVertically(initialOffsetY = { it }, animationSpec = tween()),
        exit = slideOutVertically(targetOffsetY = { it }, animationSpec = tween(500)),
        content = content,
        modifier = modifier
    )
    // The onDispose block sees the exited value this effect started with, so onDismiss runs once
    // the exit animation has finished, or when the sheet leaves composition before that.
    val exited = localVisibleState.isIdle && !localVisibleState.currentState
    DisposableEffect(exited) {
        onDispose {
            if (!exited) {
                onDismiss()
            }
        }
    }
}
@Composable
fun AnimatedSheetBg(
    visible: Boolean, onDismiss: (() -> Unit)? = null, sheetBackgroundColor: Color = ColorPalette.palette15
) {
    // Fades the backdrop in and out with visible, separately from the sheet's slide.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween()),
        exit = fadeOut(
            animationSpec = tween()
        )
    ) {
        val interactionSource = MutableInteractionSource()
        // A null indication gives no ripple; a tap anywhere on the backdrop asks the caller to
        // dismiss.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(sheetBackgroundColor)
            .clickable(interactionSource, null) {
                onDismiss?.invoke()
            })
    }
}

@Preview
@Composable
fun BaseBottomSheetDialogPre() {
    // Renders an empty BoxPreview, so the sheet itself does not appear in the preview.
    BoxPreview {

    }
}
