/*
 * Constraint block for the top bar icon. It is pinned to the parent's start, centred vertically
 * between the parent's top and bottom, and given a fixed dp_56 height.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.theme.dp_56

internal val TopBarIconConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    height = Dimension.value(dp_56)
}
