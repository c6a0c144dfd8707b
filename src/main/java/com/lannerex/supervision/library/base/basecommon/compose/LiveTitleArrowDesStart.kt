/*
 * Constraint block for a leading element that runs from the parent's start to a vertical
 * guideline, with dpSize18 insets at the top and bottom.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class LiveTitleArrowDesStart(private val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize28)
        constrainAs.top.linkTo(constrainAs.parent.top, SizeTokens.dpSize18)
        // The end is tied to the guideline with no margin.
        constrainAs.end.linkTo(guidelineFromEnd)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, SizeTokens.dpSize18)
        // The width fills the span from the start inset to the guideline, so moving the guideline
        // resizes this element rather than shifting it.
        constrainAs.width = Dimension.fillToConstraints
    }
}
