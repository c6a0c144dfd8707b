/*
 * Click handler for a single-button dialog: it invokes onDismiss, then the configured button's
 * onClick, and skips either one when it is null.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import com.lannerex.supervision.library.base.data.model.ButtonConfig

/**
 * 单项按钮弹窗关闭动作，只负责按钮点击时的关闭和回调通知
 */

internal class OneButtonDismissAction(
    private val onDismiss: (() -> Unit)?,
    private val buttonConfig: ButtonConfig.OneButtonConfig,
) : () -> Unit {
    override operator fun invoke() {
        onDismiss?.invoke() // 关闭弹窗
        buttonConfig.button.onClick?.invoke() // 按钮点击回调
    }
}
