/*
 * Wraps onDismiss as a Function0 that only calls it.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

// 定义当弹窗被用户关闭时的回调
private class DismissForwarder(
    private val onDismiss: () -> Unit
):Function0<Unit> {
    override operator fun invoke() {
        onDismiss()
    }
}
