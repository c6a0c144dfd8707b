/*
 * Places an element to the right of the title reference, centred vertically in the parent. Where
 * its end goes depends on whether an arrow is shown.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleArrowRedDotTitleLayout(
    val textTitle: ConstrainedLayoutReference,
    val needArrow: Boolean,
    val icArrow: ConstrainedLayoutReference,
    val showDot: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        // The start offset is SizeTokens.dpSize792, measured from the title's end and not from the
        // parent, so this element always follows the title.
        p1.start.linkTo(textTitle.end, margin = SizeTokens.dpSize792)
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        // With an arrow, the end stops before icArrow, with a SizeTokens.dpSize8 gap when showDot
        // is true and SizeTokens.dpSize12 otherwise. Without an arrow, the end runs to the
        // parent's end and both icArrow and showDot are ignored.
        if (needArrow) {
            p1.end.linkTo(
                icArrow.start,
                margin = if (showDot) SizeTokens.dpSize8 else SizeTokens.dpSize12
            )
        } else {
            p1.end.linkTo(p1.parent.end, margin = SizeTokens.dpSize20)
        }
        // Filling to constraints makes the width exactly the space between the start and end
        // links, so the element takes whatever room the title and arrow leave.
        p1.width = Dimension.fillToConstraints
    }
}
