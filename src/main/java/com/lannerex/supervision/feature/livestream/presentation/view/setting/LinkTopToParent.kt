/*
 * Stateless constraint block that only aligns an element's top with its parent's top and sets no
 * other edge.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.constraintlayout.compose.ConstrainScope

internal object LinkTopToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(parent: ConstrainScope) {
        parent.top.linkTo(parent.parent.top)
    }
}
