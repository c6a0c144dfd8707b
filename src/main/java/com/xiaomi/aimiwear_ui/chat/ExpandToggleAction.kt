/*
 * Click handler that flips the shared expanded flag, so calls alternate between expanded and
 * collapsed.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.compose.runtime.MutableState

/**
 * 展开切换操作高阶仿函数实现类
 */
internal class ExpandToggleAction(
    private val isExpandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExpandedDelegate.value = !isExpandedDelegate.value
    }
}
