/*
 * Constraint block that places an element to the left of an arrow reference, with a dpSize8 gap,
 * and matches the arrow's top and bottom.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class LiveTitleDoubleArrowDesIcon(
    private val icArrow: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(icArrow.top)
        constrainAs.bottom.linkTo(icArrow.bottom)
        constrainAs.end.linkTo(icArrow.start, SizeTokens.dpSize8)
        // wrapContent keeps the element's natural width, and no start constraint is set, so the
        // element grows leftward from the arrow.
        constrainAs.width = Dimension.wrapContent
    }
}
