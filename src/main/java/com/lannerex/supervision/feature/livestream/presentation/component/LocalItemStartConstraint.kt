/*
 * Constraint block that pins an element to its parent's start with a dpSize28 margin, with top and
 * bottom linked to the parent to centre it vertically.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens.dpSize28

object LocalItemStartConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = dpSize28)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
