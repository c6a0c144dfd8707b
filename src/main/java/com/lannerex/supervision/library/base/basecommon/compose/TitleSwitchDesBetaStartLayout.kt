/*
 * Anchors an element to the parent's start with a caller-given margin and to the parent's top with
 * SizeTokens.dpSize16.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import kotlin.jvm.functions.Function1

private class TitleSwitchDesBetaStartLayout(val marginStart: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, margin = marginStart)
        p1.top.linkTo(p1.parent.top, margin = SizeTokens.dpSize16)
        // No end or bottom link is set here, yet the width is still set to fill the constraints.
        p1.width = Dimension.fillToConstraints
    }
}
