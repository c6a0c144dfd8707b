@file:JvmName("BottomSheetKt")

package com.lannerex.supervision.library.base.basecommon.compose

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import app.theme.SizeTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.theme.ColorPalette
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.data.model.ButtonConfig.ThreeButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonConfig.TwoButtonConfig
import androidx.compose.foundation.layout.Spacer
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams

private const val sheetRatio = 1.4883721f

/**
 * 底部弹框 包含描述和两个按钮
 */
@Composable
fun BottomSheetDes2Button(
    des: String,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
) {
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() },
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.sheetContentHeight()),
            content = {
            }
        )
    }
}


/**
 * Summary bottom sheet with a description and two buttons.
 */
@Composable
fun BottomSheetDes2ButtonForSummary(
    des: String,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // A null onDismiss becomes a no-op here.
    BottomSheetForSummary(
        visible = visible,
        onDismiss = { onDismiss?.invoke() },
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize146)
            ) {
                bottomSheetDes2ButtonContent(
                    des = des,
                    buttonConfig = buttonConfig,
                    onDismiss = onDismiss
                )
            }
        }
    )
}

/**
 * Hosts [content] in a full-screen dialog that is shown while [visible] is true.
 */
@Composable
fun BottomSheetForSummary(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    cornerRadius: Dp = SizeTokens.dpSize54,
    backgroundColor: Color = ColorPalette.palette117,
    horizontalPadding: Dp = SizeTokens.dpSize122,
    bottomPadding: Dp = SizeTokens.dpSize28,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // The dialog is created only once showDialog turns true, one effect after visible changes, and
    // is torn down when it turns false.
    var showDialog by remember { mutableStateOf(false) }
    LaunchedEffect(visible) {
        showDialog = visible
    }
    if (showDialog) {
        DisposableEffect(Unit) {
            val dialog = Dialog(context)
            val composeView = ComposeView(context)

            // Without view-tree lifecycle and saved-state owners, a ComposeView in a dialog window
            // cannot find them; they are set only when the context is a ComponentActivity.
            val lifecycleOwner = context as? ComponentActivity
            if (lifecycleOwner != null) {
                composeView.setViewTreeLifecycleOwner(lifecycleOwner)
                composeView.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
            }

            // The composition is released when the activity's lifecycle is destroyed, not when the
            // dialog closes.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    if (visible) {
                        Box(
                            modifier = modifier
                                .padding(start = horizontalPadding, end = horizontalPadding, bottom = bottomPadding)
                                .clip(RoundedCornerShape(cornerRadius))
                                .background(backgroundColor)
                        ) {
                            content()
                        }
                    }
                }
            }

            dialog.setContentView(composeView)


            // A transparent, full-screen window lets only the rounded box at the bottom show;
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }

            dialog.setCancelable(true)
            // Back press cancels the sheet, but taps outside the rounded box do nothing.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener {
                onDismiss()
            }

            // A back press runs the cancel listener and then this one, and onDispose's dismiss
            // also lands here, so onDismiss must tolerate repeated calls.
            dialog.setOnDismissListener {
                onDismiss()
            }
            if (visible) {
                dialog.show()
            }
            // Leaving composition, for example when showDialog turns false, always closes the
            // dialog.
            onDispose {
                dialog.dismiss()
            }
        }
    }
}

private const val RATIO = 1.4883721f

@Composable
fun BottomSheetTitleDes2ButtonCompat(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
    cancel: Boolean = false,
    onCancel: (() -> Unit)? = null
) {
    // A null onDismiss makes the dismiss callback a no-op instead of failing.
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        }, content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize30)
            ) {
                val (topRef,tvTitleRef,btnLeftRef,btnRightRef) = createRefs()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize2)
                        .background(colorResource(R.color.Third_color))
                        .constrainAs(topRef) {//顶部分割线
                            // Linked to top, start and end of the fixed-height layout so the
                            // divider spans the sheet's top edge.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )

            }
        })
}

/**
 * Sheet with a title, optional description and three stacked buttons. Every button first dismisses
 * the sheet and then fires its own optional onClick.
 */
@Composable
fun BottomSheetTitleDes3Button(
    title: String,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ThreeButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // A null onDismiss makes closing the sheet a no-op here as well.
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Title and description get wide side padding and a larger bottom gap to separate
                // them from the buttons.
                titleDes(modifier = Modifier.padding(start = SizeTokens.dpSize41,top= SizeTokens.dpSize41, end = SizeTokens.dpSize41, bottom = SizeTokens.dpSize62), title = title, des = des)
                SubmitButton(
                    text = buttonConfig.button1.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.fontSize4),
                    enabled = true,
                    textColor = buttonConfig.button1.textColor,
                    enableColors = buttonConfig.button1.enableColors,
                    disableColors = buttonConfig.button1.disableColors
                ) {
                    // onDismiss runs before the button's onClick, so the sheet is told to close
                    // before the action runs. The other two buttons keep this same order.
                    onDismiss?.invoke()
                    // A null onClick leaves the button as dismiss-only.
                    buttonConfig.button1.onClick?.invoke()
                }
                SubmitButton(
                    text = buttonConfig.button2.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.fontSize4),
                    enabled = true,
                    textColor = buttonConfig.button2.textColor,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button2.onClick?.invoke()
                }
                // The last button takes dpSize36 bottom padding instead of the smaller gap used
                // between buttons, leaving room under the stack.
                SubmitButton(
                    text = buttonConfig.button3.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize36),
                    enabled = true,
                    textColor = buttonConfig.button3.textColor,
                    enableColors = buttonConfig.button3.enableColors,
                    disableColors = buttonConfig.button3.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button3.onClick?.invoke()
                }
            }
        })
}


@Composable
fun BottomSheetTitleSingleSelectButton(
    selectItemParams: SelectItemParams,
    visible: Boolean = false,
    checkItemSelectedBefore: () -> Boolean = { false }, // 用于判断当前item是否为被选中
    onItemSelected: (SelectItem) -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    BottomSheet(visible = visible, onDismiss = {
        onDismiss?.invoke()
    }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            titleTextSp17W500(
                text = selectItemParams.title, modifier = Modifier.padding(
                    start = SizeTokens.dpSize18, top = SizeTokens.dpSize41, end = SizeTokens.dpSize18, bottom = 0.dp
                )
            )
            val tip = selectItemParams.description
            // The description block is optional. With a tip, the description gets a dpSize122 gap
            // above it, and an extra dpSize18 gap goes below the list.
            if (tip != null) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
                descriptionText(
                    text = tip,
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize262))
            } else {
                // Both branches end with the same dpSize262 gap, so the list always starts the
                // same distance below the last text shown.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize262))
            }
            // Selection is reported only through onItemSelected from the list. The sheet does not
            // close itself when an item is picked.
            showSingleSelectList(
                items = selectItemParams.items,
                itemHeight = selectItemParams.itemHeight,
                onItemSelected = onItemSelected,
                checkItemSelectedBefore = checkItemSelectedBefore
            )
            if (tip != null) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize18))
            }

            val buttonText = selectItemParams.button.text
            val buttonTextColor = selectItemParams.button.textColor
            val buttonLightColors = listOf(
                ColorPalette.palette31, ColorPalette.palette31
            )
            val buttonDarkColors = listOf(
                ColorPalette.palette32, ColorPalette.palette32
            )
            // The button is always enabled and only calls onDismiss. It reports no selection, and
            // does nothing when onDismiss is null.
            SubmitButton(
                text = buttonText,
                modifier = Modifier.padding(SizeTokens.dpSize28),
                enabled = true,
                textColor = buttonTextColor,
                lightColors = buttonLightColors,
                darkColors = buttonDarkColors,
                onClick = {
                    onDismiss?.invoke()
                }
            )
        }
    }
}
