/*
 * Constraint block that links all four edges of a child to its parent, so the child is centred
 * both ways within the parent.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.constraintlayout.compose.ConstrainScope

object ScanListConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
