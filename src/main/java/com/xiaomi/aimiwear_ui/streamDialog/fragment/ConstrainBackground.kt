/*
 * Constraint lambda that stretches the background to the parent's full size.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** 全屏背景铺满 */
internal object ConstrainBackground : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        // Fills the space between the linked edges, which here are the parent's own edges.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
