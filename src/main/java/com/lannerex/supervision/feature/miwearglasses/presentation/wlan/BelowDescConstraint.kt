/*
 * Constrain block for ConstraintLayout that places an element's top below the given description
 * reference, separated by a SizeTokens.dpSize28 margin.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class BelowDescConstraint(private val desc: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(desc.bottom, SizeTokens.dpSize28)
    }
}
