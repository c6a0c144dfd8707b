/*
 * Constrain block that places an element's top directly against the bottom of the given net
 * reference, with no margin added.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowNetConstraint(private val net: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(net.bottom)
    }
}
