package com.xiaomi.aimiwear_ui.components

import androidx.constraintlayout.compose.ConstrainScope
import com.xiaomi.aimiwear_ui.theme.dp_20

/**
 * 尾随图标样式
 */
internal val CommonItemTrailingConstraint = { constrainScope: ConstrainScope ->
    constrainScope.top.linkTo(constrainScope.parent.top)
    constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    constrainScope.end.linkTo(constrainScope.parent.end, margin = dp_20)
}
