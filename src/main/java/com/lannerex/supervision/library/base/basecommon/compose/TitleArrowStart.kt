/*
 * Constraint block for a leading element that spans from the parent's start, inset by the caller's
 * marginStart, to a vertical guideline, with dpSize17_5 insets at the top and bottom.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class TitleArrowStart(
    private val marginStart: Dp,
    private val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, marginStart)
        constrainAs.top.linkTo(constrainAs.parent.top, SizeTokens.dpSize17_5)
        constrainAs.end.linkTo(guidelineFromEnd)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, SizeTokens.dpSize17_5)
        // The width fills that span, so a larger marginStart narrows the element instead of
        // shifting it.
        constrainAs.width = Dimension.fillToConstraints
    }
}
