/*
 * Constraint lambda that anchors an element to its parent's start edge. Linking both top and
 * bottom to the parent centres it vertically.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.constraintlayout.compose.ConstrainScope

/**
 * AliPay 指导标题栏约束布局
 */
internal object AliPayGuideTitleBarConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
