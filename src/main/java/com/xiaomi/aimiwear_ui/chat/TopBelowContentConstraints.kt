/*
 * Places an element directly below the given content, spanning the parent's width. Unlike the
 * action row, it sets no height.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 顶部位于内容下方约束高阶仿函数实现类
 */
internal class TopBelowContentConstraints(
    private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(content.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
