/*
 * Applies the same rule as ConstrainBottomToParentBottom: the element's bottom edge is linked to
 * the parent's bottom edge.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainBottomToParentBottomAlt : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
