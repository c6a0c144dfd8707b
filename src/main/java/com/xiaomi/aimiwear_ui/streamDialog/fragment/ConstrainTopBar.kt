/*
 * Pins the top bar to the parent's top; its width and height stay wrap-content, centered between
 * the parent's edges.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope

/** 顶部栏固定在父布局顶部，左右对齐父布局 */
internal object ConstrainTopBar : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
