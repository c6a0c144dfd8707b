package com.xiaomi.aimiwear_ui.components

import androidx.constraintlayout.compose.ConstrainScope
import com.xiaomi.aimiwear_ui.theme.dp_13
import com.xiaomi.aimiwear_ui.theme.dp_20

/**
 * 左上角图标约束，对齐父布局顶部和起始端
 */
val CommonTitleBarTopStartConstraint = { constrainScope: ConstrainScope ->
    constrainScope.top.linkTo(constrainScope.parent.top, margin = dp_13)
    constrainScope.start.linkTo(constrainScope.parent.start, margin = dp_20)
}
