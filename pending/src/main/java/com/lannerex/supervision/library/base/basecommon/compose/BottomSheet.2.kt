package com.lannerex.supervision.library.base.basecommon.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import kotlinx.coroutines.delay
import app.theme.SizeTokens
import timber.log.Timber

private const val sheetRatio = 1.4883721f

@Composable
fun BottomSheetPopup(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Back presses are intercepted only while visible.
    BackHandler(visible) {
        onDismiss()
    }

    Timber.d("BottomSheet isShow $visible ")
    // Starts false, so even with visible true the popup appears only after the effect runs.
    var showPopup by remember { mutableStateOf(false) }

    // Hiding lags `visible` by 300 ms so the popup stays composed while the sheet's exit animation
    // plays, and showing is immediate. If `visible` flips back within the delay, the effect
    // restarts and the pending hide is cancelled.
    LaunchedEffect(visible) {
        if (!visible) {
            // 当 visible 从 true 变为 false 时，延迟一段时间后隐藏 Popup
            delay(300) // 延迟 300 毫秒，可根据实际情况调整
            showPopup = false
        } else {
            showPopup = true
        }
    }
    if (showPopup) {
        Popup(
            Alignment.BottomCenter,
            onDismissRequest = {

            },
        ) {
            showAnimatedSheetBg(visible = visible)
            showAnimatedSheetContent(visible = visible) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Box(modifier = modifier) {
                        content()
                    }
                }
            }
        }
    }
}

// 存放 title+des+2Button
@Composable
fun BottomSheetTitleDes2Button(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    BottomSheet(visible = visible, onDismiss = {
        onDismiss?.invoke()
    }) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.dpSize30)
        ) {
            BottomSheetTitleDes2ButtonContent(title, des, buttonConfig, onDismiss)
        }
    }
}
