/*
 * A singleton constraint lambda that pins only the bottom edge to the parent, leaving the top,
 * start and end unset so the layout decides those edges.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 约束：锚定父容器底部。
 */
internal object BottomToParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
        }
    }
}
