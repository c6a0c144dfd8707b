/*
 * Stateless constrain block that pins only an element's top to the parent's top and leaves its
 * horizontal edges unconstrained.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope

internal object ColumnTopToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
