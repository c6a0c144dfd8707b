/*
 * Constraint block for a leading element that spans from the parent's start, with a dpSize28
 * inset, to a vertical guideline, and has a dpSize192 top inset.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class LiveTitleDoubleArrowDesStart(
    private val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor,
    private val description: String?,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize28)
        constrainAs.top.linkTo(constrainAs.parent.top, SizeTokens.dpSize192)
        constrainAs.end.linkTo(guidelineFromEnd)
        // The bottom is tied to the parent only when description is null; otherwise it stays
        // unconstrained and the element keeps only its top anchor.
        if (description == null) {
            constrainAs.bottom.linkTo(constrainAs.parent.bottom, SizeTokens.dpSize192)
        }
        // The width fills the start-to-guideline span in both cases.
        constrainAs.width = Dimension.fillToConstraints
    }
}
