package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

/**
 * Pins the element to the parent bottom, start and end, each with the SizeTokens.getDpSize10
 * inset.
 */
internal object GlassesBottomFillConstraint : Function1<ConstrainScope, Unit> {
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
        // fillToConstraints stretches the width between the start and end links; without it the
        // element would wrap its content and be centred.
        constrainAs.width = Dimension.fillToConstraints
    }
}
