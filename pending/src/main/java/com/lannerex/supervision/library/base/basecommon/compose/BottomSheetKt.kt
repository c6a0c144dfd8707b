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

private val sheetRatio = 1.4883721f

@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    var showDialog by remember { mutableStateOf(false) }

    LaunchedEffect(visible) {
        if (visible) {
            showDialog = true
        } else {
            showDialog = false
        }
    }

    if (showDialog) {
        // Keyed on Unit, so the dialog is built once per time showDialog becomes true. onDispose
        // dismisses it when showDialog turns false or this composable leaves composition.
        DisposableEffect(Unit) {
            val dialog = Dialog(context).apply {
                val composeView = ComposeView(context).apply {
                    // A ComposeView inside a Dialog window needs lifecycle and saved-state owners
                    // to compose. When context is not a ComponentActivity, none are set.
                    val lifecycleOwner = context as? ComponentActivity
                    if (lifecycleOwner != null) {
                        ViewTreeLifecycleOwner.set(this, lifecycleOwner)
                        ViewTreeSavedStateRegistryOwner.set(this, lifecycleOwner)
                    }
                    // Tied to the activity lifecycle, so the composition is not disposed when the
                    // dialog window detaches.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    setContent {
                        Box(modifier = modifier) {
                            content()
                        }
                    }
                }

                setContentView(composeView)
                window?.apply {
                    // A transparent, full-screen window leaves placement of the sheet to the
                    // content's own modifier.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }
                setCancelable(true)
                // Only back press cancels. That runs the cancel listener and then dismiss, so
                // onDismiss is called twice. Dismissal from onDispose also calls it.
                setCanceledOnTouchOutside(false)
                setOnCancelListener {
                    onDismiss()
                }
                setOnDismissListener {
                    onDismiss()
                }

            }

            if (visible) {
                dialog.show()
            }

            onDispose {
                dialog.dismiss()
            }
        }
    }
}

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
