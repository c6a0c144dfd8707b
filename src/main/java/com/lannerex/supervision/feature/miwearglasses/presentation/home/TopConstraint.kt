package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the top of the element to the top of the parent.
 */
internal object TopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the top edge is linked; no horizontal link is set here.
        scope.top.linkTo(scope.parent.top)
    }
}
