/*
 * Places an element below the title reference, sharing the title's start and ending at the
 * guideline. Its bottom is tied to the parent's bottom with a SizeTokens.dpSize16 margin.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleSwitchDesTitleLayout(
    val textTitle: ConstrainedLayoutReference,
    val marginDp: Dp,
    val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(textTitle.start)
        // marginDp sets the vertical gap between the title's bottom and this element's top.
        p1.top.linkTo(textTitle.bottom, margin = marginDp)
        p1.end.linkTo(guidelineFromEnd)
        p1.bottom.linkTo(p1.parent.bottom, margin = SizeTokens.dpSize16)
        // The width is the span from the title's start to the guideline, so this element lines up
        // under the title and stays inside the guideline.
        p1.width = Dimension.fillToConstraints
    }
}
