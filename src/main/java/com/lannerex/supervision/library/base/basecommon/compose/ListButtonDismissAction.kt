/*
 * Click handler for a list dialog button: it closes the dialog first, then runs the button's
 * onClick, and skips either one when it is null.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import com.lannerex.supervision.library.base.data.model.ButtonParams

/**
 * 列表按钮弹窗关闭动作，只负责按钮点击时的关闭和回调通知
 */

internal class ListButtonDismissAction(
    private val onDismiss: (() -> Unit)?,
    private val buttonParams: ButtonParams,
) : () -> Unit {
    override operator fun invoke() {
        onDismiss?.invoke() // 关闭弹窗
        buttonParams.onClick?.invoke() // 按钮点击回调
    }
}
