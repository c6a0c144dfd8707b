@file:JvmName("BottomSheetKt")

package com.lannerex.supervision.library.base.basecommon.compose

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.data.model.ButtonConfig

private const val sheetRatio: Float = 1.4883721f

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
