/*
 * Constraint block that pins an element to its parent's end with a dpSize8 margin and centres it
 * vertically between the parent's top and bottom.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens.dpSize8

object LocalItemCompactEndConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, margin = dpSize8)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
