/*
 * Supplies the shared constraint lambda for the main content block, as a singleton
 * (ConstrainScope) -> Unit object.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import app.theme.SizeTokens

/**
 * 内容区域约束：上下左右锚定父容器，底部预留间距，高度填满约束。
 */
internal object ContentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom, margin = SizeTokens.contentBottomMargin)
            // fillToConstraints makes the height span from the parent top down to the margin above
            // the parent bottom, so both vertical links are needed.
            height = Dimension.fillToConstraints
        }
    }
}
