/*
 * A singleton that pins an element's top to the parent's top edge with no margin.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.constraintlayout.compose.ConstrainScope

private object ConfigNewNetworkTopToParentTop : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
