/*
 * Pins an element to the parent's end with a caller-given margin. Equal SizeTokens.dpSize17_5
 * margins at top and bottom keep it centred vertically while leaving the same space above and
 * below.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleSelectEndLayout(val marginEnd: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.end.linkTo(p1.parent.end, margin = marginEnd)
        p1.top.linkTo(p1.parent.top, margin = SizeTokens.dpSize17_5)
        p1.bottom.linkTo(p1.parent.bottom, margin = SizeTokens.dpSize17_5)
    }
}
