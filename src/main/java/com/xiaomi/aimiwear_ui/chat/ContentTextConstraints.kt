/*
 * Constrains a text element horizontally across the parent, with a fixed dp_25 height.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.theme.dp_25

/**
 * 内容文本约束高阶仿函数实现类
 */
internal class ContentTextConstraints(
    private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The text's bottom edge lines up with the content's bottom edge, so the text sits
            // inside the lowest dp_25 of the content's area, not below it.
            bottom.linkTo(content.bottom)
            height = Dimension.value(dp_25)
        }
    }
}
