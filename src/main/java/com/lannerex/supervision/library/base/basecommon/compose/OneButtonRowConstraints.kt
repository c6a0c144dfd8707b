/*
 * A function object that, given a ConstrainScope, stretches the element across the parent's width
 * and starts it SizeTokens.dpSize41 below the parent top.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * 标题描述区域约束：顶部与父布局的间距，底部与单按钮行的间隔
 */

internal class OneButtonRowConstraints(private val rowRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(
            constrainScope.parent.top,
            margin = SizeTokens.dpSize41
        )
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Because both the top and the bottom are linked, the element is held between the parent
        // top and a point dpSize20 above the row.
        constrainScope.bottom.linkTo(
            rowRef.top,
            margin = SizeTokens.dpSize20
        )
    }
}
