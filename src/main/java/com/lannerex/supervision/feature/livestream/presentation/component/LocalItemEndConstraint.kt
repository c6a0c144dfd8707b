/*
 * Constraint block that pins an element to its parent's end with a dpSize28 margin, with top and
 * bottom linked to the parent to centre it vertically.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens.dpSize28

object LocalItemEndConstraint:Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = dpSize28)
        }
    }
}
