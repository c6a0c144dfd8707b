package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

/**
 * @class TitleArrowImageEndConstraints
 * @brief 图片标题样式右侧箭头图标约束。
 * @param[marginEnd] 箭头与父容器右侧间距。
 * @remark 目标：保持箭头图标在右侧垂直居中
 */
internal class TitleArrowImageEndConstraints(
    private val marginEnd: Float
) : (ConstrainScope) -> Unit {
    /**
     * @brief 应用约束布局。
     * @param scope ConstrainScope，约束布局的作用域，提供当前布局的上下文，如锚点、对齐方式等。
     * @return Unit
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Linking top and bottom to the parent with no margin centers the arrow vertically.
            // Only the end gets marginEnd.
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
            end.linkTo(parent.end, marginEnd.dp)
        }

    }
}
