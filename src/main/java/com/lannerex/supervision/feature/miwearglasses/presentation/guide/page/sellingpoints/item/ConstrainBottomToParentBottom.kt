/*
 * Constraint block that pins an element's bottom edge to its parent's bottom and leaves the other
 * edges unconstrained.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainBottomToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
