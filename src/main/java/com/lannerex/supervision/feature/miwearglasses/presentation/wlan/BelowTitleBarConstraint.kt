/*
 * Constrain block that places an element's top below the given title bar reference, leaving a
 * SizeTokens.dpSize28 gap; only the vertical edge is constrained.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class BelowTitleBarConstraint(private val titleBar: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleBar.bottom, SizeTokens.dpSize28)
    }
}
