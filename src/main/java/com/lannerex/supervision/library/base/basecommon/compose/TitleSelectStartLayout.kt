/*
 * Pins an element to the parent's start with a caller-given margin, mirroring
 * TitleSelectEndLayout. Matching SizeTokens.dpSize17_5 top and bottom margins keep it centred
 * vertically in the parent.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleSelectStartLayout(val marginStart: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, margin = marginStart)
        p1.top.linkTo(p1.parent.top, margin = SizeTokens.dpSize17_5)
        p1.bottom.linkTo(p1.parent.bottom, margin = SizeTokens.dpSize17_5)
    }
}
