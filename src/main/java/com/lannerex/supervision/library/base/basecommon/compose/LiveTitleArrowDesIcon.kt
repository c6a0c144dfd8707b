/*
 * Constraint block that puts an element between a vertical guideline and an arrow reference,
 * centered vertically on the arrow.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class LiveTitleArrowDesIcon(
    private val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor,
    private val icArrow: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The start sits dpSize792 past the guideline, and the end sits dpSize6 before the arrow's
        // start.
        constrainAs.start.linkTo(guidelineFromEnd, SizeTokens.dpSize792)
        constrainAs.top.linkTo(icArrow.top)
        constrainAs.bottom.linkTo(icArrow.bottom)
        constrainAs.end.linkTo(icArrow.start, SizeTokens.dpSize6)
        // fillToConstraints sets the width to the span between those two anchors, not to the
        // content's size.
        constrainAs.width = Dimension.fillToConstraints
    }
}
