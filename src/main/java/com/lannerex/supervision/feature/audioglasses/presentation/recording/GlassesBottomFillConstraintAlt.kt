/*
 * Applies the same constraints as GlassesBottomFillConstraint: bottom, start and end linked to the
 * parent with dpSize10 margins and a stretched width.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object GlassesBottomFillConstraintAlt : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Only the bottom link sets the vertical position, since no top link is made.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, SizeTokens.dpSize10)
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize10)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize10)
        constrainAs.width = Dimension.fillToConstraints
    }
}
