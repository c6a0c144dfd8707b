/*
 * Places an action row directly below the given content, spanning from the parent's start edge to
 * its end edge.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.theme.dp_10

/**
 * 操作行约束高阶仿函数实现类
 */
internal class ActionRowConstraints(
    private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(content.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // A fixed dp_10 height means the row's own children do not set its height.
            height = Dimension.value(dp_10)
        }
    }
}
