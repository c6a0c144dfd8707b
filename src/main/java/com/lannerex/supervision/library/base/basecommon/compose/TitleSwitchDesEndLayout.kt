/*
 * Pins an element to the parent's end with a caller-given margin. The rounded flag decides what
 * the element is centred against vertically.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

private class TitleSwitchDesEndLayout(
    val rounded: Boolean,
    val textTitle: ConstrainedLayoutReference,
    val marginEnd: Dp
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        // When rounded, the element is centred on the whole height of the parent. Otherwise it is
        // centred between the title reference's top and bottom, so it lines up with the title row
        // and not with the full block.
        if (rounded) {
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(p1.parent.bottom)
        } else {
            p1.top.linkTo(textTitle.top)
            p1.bottom.linkTo(textTitle.bottom)
        }
        p1.end.linkTo(p1.parent.end, margin = marginEnd)
    }
}
