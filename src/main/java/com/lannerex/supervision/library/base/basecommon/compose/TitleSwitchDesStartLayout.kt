/*
 * Lays an element out from the parent's start margin to a guideline the caller passes in, with its
 * top SizeTokens.dpSize16 below the parent's top.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleSwitchDesStartLayout(
    val marginStart: Dp,
    val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, margin = marginStart)
        p1.top.linkTo(p1.parent.top, margin = SizeTokens.dpSize16)
        p1.end.linkTo(guidelineFromEnd)
        // Filling to constraints makes the width exactly the span from the start margin to the
        // guideline, so moving the guideline resizes the element.
        p1.width = Dimension.fillToConstraints
    }
}
