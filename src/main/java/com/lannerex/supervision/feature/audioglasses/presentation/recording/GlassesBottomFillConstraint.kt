/*
 * Anchors a constrained element along the parent's bottom edge, inset by dpSize10 from the bottom,
 * start and end.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object GlassesBottomFillConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, SizeTokens.dpSize10)
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize10)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize10)
        // The width spans between the two horizontal links, so it shrinks as those margins grow.
        constrainAs.width = Dimension.fillToConstraints
    }
}
