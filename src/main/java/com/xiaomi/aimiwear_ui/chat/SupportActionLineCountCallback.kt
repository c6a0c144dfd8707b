/*
 * Text-layout callback for non-stream items: it sets the support-action flag to true at four or
 * more lines and false otherwise, so 3 lines gives false. Stream items leave the flag as it is.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * 支持操作行数高阶仿函数实现类
 */
internal class SupportActionLineCountCallback(
    private val isStreamItem: Boolean,
    private val supportActionDelegate: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        if (!isStreamItem) {
            supportActionDelegate.value = layoutResult.lineCount >= 4
        }
    }
}
