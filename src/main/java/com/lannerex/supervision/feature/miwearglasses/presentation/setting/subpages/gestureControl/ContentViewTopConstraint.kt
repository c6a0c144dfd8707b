package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the top of the element to the top of its parent.
 */
private val ContentViewTopConstraint: ConstrainScope.() -> Unit = object : Function1<ConstrainScope, Unit> {
    // ConstrainScope.() -> Unit is Function1<ConstrainScope, Unit>, so the receiver arrives as cs.
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(cs.parent.top)
    }
}
