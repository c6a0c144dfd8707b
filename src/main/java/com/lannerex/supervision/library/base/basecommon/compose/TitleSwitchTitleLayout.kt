/*
 * Pins an element to the parent's end with a caller-given margin. It is centred vertically between
 * the title reference's top and bottom, so it lines up with the title and not with the parent.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

private class TitleSwitchTitleLayout(
    val textTitle: ConstrainedLayoutReference,
    val marginEnd: Dp
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(textTitle.top)
        p1.bottom.linkTo(textTitle.bottom)
        p1.end.linkTo(p1.parent.end, margin = marginEnd)
    }
}
