/*
 * Lays an element out between the parent's start margin and the switch reference. Equal
 * SizeTokens.dpSize17_5 top and bottom margins centre it vertically.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleSwitchStartLayout(
    val marginStart: Dp,
    val switch: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, margin = marginStart)
        p1.top.linkTo(p1.parent.top, margin = SizeTokens.dpSize17_5)
        // Ending the element at the switch's start, with a SizeTokens.dpSize11 gap, keeps its
        // width from reaching under the switch.
        p1.end.linkTo(switch.start, margin = SizeTokens.dpSize11)
        p1.bottom.linkTo(p1.parent.bottom, margin = SizeTokens.dpSize17_5)
        // Filling to constraints lets the width shrink or grow with the space between the start
        // margin and the switch.
        p1.width = Dimension.fillToConstraints
    }
}
