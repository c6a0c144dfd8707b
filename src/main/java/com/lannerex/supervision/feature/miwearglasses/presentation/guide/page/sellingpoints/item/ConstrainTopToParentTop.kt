/*
 * Constraint block that pins an element's top edge to its parent's top and leaves the other edges
 * unconstrained.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopToParentTop : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
