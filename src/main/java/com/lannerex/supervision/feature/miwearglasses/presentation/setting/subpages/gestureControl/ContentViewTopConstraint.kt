package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the top of the element to the top of its parent.
 */
private val ContentViewTopConstraint: ConstrainScope.() -> Unit = object : Function1<ConstrainScope, Unit> {
    // ConstrainScope.() -> Unit is Function1<ConstrainScope, Unit>, so the receiver arrives as scope.
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
