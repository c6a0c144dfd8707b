package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

/**
 * Same constraints as GlassesBottomFillConstraint: bottom, start and end insets from
 * SizeTokens.getDpSize10.
 */
internal object GlassesBottomFillConstraintAlt : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.parent
        val bottom2 = parent.bottom
        val dpSize10 = SizeTokens.dpSize10
        constrainAs.bottom.linkTo(bottom2, dpSize10)
        val parent2 = constrainAs.parent
        val start2 = parent2.start
        val dpSize102 = SizeTokens.dpSize10
        constrainAs.start.linkTo(start2, dpSize102)
        val parent3 = constrainAs.parent
        val end2 = parent3.end
        val dpSize103 = SizeTokens.dpSize10
        constrainAs.end.linkTo(end2, dpSize103)
        // The width stretches between the start and end links instead of wrapping content.
        constrainAs.width = Dimension.fillToConstraints
    }
}
