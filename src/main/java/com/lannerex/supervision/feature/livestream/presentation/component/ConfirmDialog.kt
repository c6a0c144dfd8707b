/*
 * ConfirmDialog shows a two-button confirmation sheet in a platform Dialog window whose content is
 * a ComposeView. The caller's visible flag is copied into local showDialog state. While that state
 * is true, a DisposableEffect builds and shows the Dialog. When the state turns false, the
 * effect's disposal dismisses the Dialog and tears down the view's composition. Inside the window,
 * a background from AnimatedSheetBg sits under a card that slides up from the bottom and holds
 * DialogContent. Each button runs onDismiss first and then its own onClick.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.compose.AnimatedSheetBg
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleDes
import com.lannerex.supervision.library.base.data.model.ButtonConfig

@Composable
fun ConfirmDialog(
    title: String,
    des: String? = null,
    visible: Boolean,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
    modifier: Modifier,
    shape: RoundedCornerShape,
    backgroundColor: Color,
) {
    val context = LocalContext.current
    // Starts false, so even when visible is true on the first composition, the Dialog is only
    // built after LaunchedEffect copies the value.
    var showDialog by remember { mutableStateOf(false) }
    
    LaunchedEffect(visible) {
        showDialog = visible
    }

    if (showDialog) {
        // Keyed on Unit, so this runs once each time showDialog turns true. The content and the
        // window setup keep the visible, title and other argument values from that moment, and
        // later changes reach them only through a full dispose and rebuild.
        DisposableEffect(Unit) {
            val newDialog = Dialog(context)
            
            // A plain android.app.Dialog window does not carry the activity's lifecycle or
            // saved-state owners, so they are attached here. If the context is not a
            // ComponentActivity, for example a wrapped context, none are set.
            val composeView = ComposeView(context).apply {
                (context as? ComponentActivity)?.let { activity ->
                    setViewTreeLifecycleOwner(activity)
                    setViewTreeSavedStateRegistryOwner(activity)
                }
                // This ties disposal to the activity's lifecycle as a fallback. onDispose below
                // also disposes the composition explicitly.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Declared first in the Box, so it draws beneath the sliding sheet.
                        AnimatedSheetBg(visible = visible)

                        // Bottom sheet that slides up from the bottom
                        AnimatedSheetContent(visible = visible) {
                            // The caller's modifier is applied here, and BottomCenter alignment
                            // pins the card to the bottom edge of the full-size window.
                            BoxWithConstraints(
                                modifier
                                    .fillMaxSize(),
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                val cardColor = backgroundColor
                                val cardShape = shape
                                // The outer card has zero elevation and gets its shape and color
                                // from the same arguments that DialogContent's inner Card uses.
                                val elevation = SizeTokens.dpSize0
                                Card(
                                    // Consumes taps on the card without a ripple
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = {},
                                        ),
                                    shape = cardShape,
                                    backgroundColor = cardColor,
                                    elevation = elevation,
                                ) {
                                    DialogContent(
                                        title = title,
                                        shape = shape,
                                        backgroundColor = backgroundColor,
                                        buttonConfig = buttonConfig,
                                        des = des,
                                        onDismiss = onDismiss,
                                    )
                                }
                            }
                        }
                    }

                }
            }
            
            newDialog.apply {
                setContentView(composeView)
                window?.apply {
                    // Replaces the window's default background drawable, so what shows comes from
                    // the Compose content.
                    setBackgroundDrawable(ColorDrawable(0))
                    // Makes the window fill the screen so the background and the bottom sheet span
                    // the whole display. FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the
                    // screen's normal bounds.
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }
                // The back key cancels the dialog, but touches outside the window do not.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                
                if (onDismiss != null) {
                    // Dialog.cancel also dismisses, so a back-press cancel reaches onDismiss
                    // through both listeners.
                    setOnCancelListener { onDismiss.invoke() }
                    setOnDismissListener { onDismiss.invoke() }
                }
                
                // Checks the value captured when the effect ran, which matches the showDialog
                // value that triggered it.
                if (visible) {
                    show()
                }
            }
            
            // Runs when showDialog turns false or when ConfirmDialog leaves composition.
            // Dismissing a showing Dialog here also fires the dismiss listener, so onDismiss is
            // called on this path too.
            onDispose {
                if (newDialog.isShowing) {
                    newDialog.dismiss()
                }
                composeView.disposeComposition()
            }
        }
    }
}

/**
 * DialogContent lays out a title and description block above a row of two equal-weight buttons,
 * all inside a Card.
 */
@Composable
fun DialogContent(
    title: String,
    des: String? = null,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
    shape: RoundedCornerShape,
    backgroundColor: Color,
) {
    Card(
        shape = shape,
        backgroundColor = backgroundColor,
    ) {
        ConstraintLayout(
            modifier = Modifier.wrapContentHeight(),
        ) {
            // The text block is vertically constrained between the parent's top and the row's top.
            // The row is constrained only to the parent's bottom, so the total height comes from
            // both margins plus the content.
            val (text, row) = createRefs()
            titleDes(
                modifier = Modifier.constrainAs(text) {
                    // The top margin of SizeTokens.dpSize41 matches the row's bottom margin,
                    // giving equal space above the title and below the buttons.
                    top.linkTo(parent.top, margin = SizeTokens.dpSize41)
                    bottom.linkTo(row.top, margin = SizeTokens.dpSize20)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                title = title,
                des = des,
            )

            // Both buttons have weight 1f, so they share the row's width equally. The mirrored
            // start and end padding keeps the outer margins and the gap between them symmetric.
            Row(
                modifier = Modifier.constrainAs(row) {
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                //modifier: 让两个按钮等长
                SubmitButton(
                    buttonConfig.button1.text, modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
                    enable = true,
                    textColor = buttonConfig.button1.textColor,
                    enableColors = buttonConfig.button1.enableColors,
                    disableColors = buttonConfig.button1.disableColors,
                ) {
                    // onDismiss runs before the button's own action, so the hide request is issued
                    // even if onClick is null.
                    onDismiss?.invoke()
                    buttonConfig.button1.onClick?.invoke()

                }
                SubmitButton(
                    buttonConfig.button2.text, modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
                    enable = true,
                    textColor = buttonConfig.button2.textColor,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors,
                ) {
                    // The second button uses the same order: dismiss first, then its optional
                    // action.
                    onDismiss?.invoke()
                    buttonConfig.button2.onClick?.invoke()
                }
            }
        }
    }
}

@Composable
private fun AnimatedSheetContent(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Starting from false means AnimatedVisibility treats the content as hidden at first. So when
    // visible is already true on the first composition, the slide-in still plays.
    val transitionState = remember { MutableTransitionState(false) }
    // This is reassigned on every recomposition, so the animation target always follows the latest
    // visible value passed in.
    transitionState.targetState = visible

    // Both offsets are the content's full height. The card enters from one full height below its
    // resting place and exits back to that point, using tween's default duration and easing.
    AnimatedVisibility(
        visibleState = transitionState,
        enter = slideInVertically(
            animationSpec = tween(),
            initialOffsetY = { fullHeight -> fullHeight }
        ),
        exit = slideOutVertically(
            animationSpec = tween(),
            targetOffsetY = { fullHeight -> fullHeight }
        ),
        content = content
    )
}
