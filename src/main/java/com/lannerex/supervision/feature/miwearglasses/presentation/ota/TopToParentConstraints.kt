/*
 * A singleton constraint lambda that pins only the top edge to the parent, leaving the bottom,
 * start and end unset for the layout to resolve.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 约束：锚定父容器顶部。
 */
internal object TopToParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
        }
    }
}
