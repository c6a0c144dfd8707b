/*
 * Pins an element to the parent's end with a caller-given margin, and centres it vertically by
 * linking both its top and its bottom to the parent.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.functions.Function1

private class TitleArrowRedDotEndLayout(val marginEnd: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.end.linkTo(p1.parent.end, margin = marginEnd)
    }
}
