/*
 * Shows a one-button bottom sheet with a fixed title and description about a Bluetooth problem
 * during detection; its button calls onExit. onDismiss is empty, so hiding the sheet depends on
 * the caller clearing visible.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.dialog

import androidx.compose.runtime.Composable
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

@Composable
fun DisconnedDialog(visible: Boolean,onExit: () -> Unit) {
    BottomSheetTitleDesOneButton(
        title = "蓝牙状态异常",
        des = "请检查手机蓝牙开关是否打开，请检查设备是否在手机附近操作无效后，可以点击下方按钮退出检测",
        visible = visible,
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = "退出检测", onClick = {
                    onExit()
                }
            )
        ),
        onDismiss = {}
    )
}
