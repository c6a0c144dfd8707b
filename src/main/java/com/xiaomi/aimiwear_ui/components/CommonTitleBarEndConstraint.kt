package com.xiaomi.aimiwear_ui.components

import androidx.constraintlayout.compose.ConstrainScope
import com.xiaomi.aimiwear_ui.theme.dp_13
import com.xiaomi.aimiwear_ui.theme.dp_20

/**
 * 右侧按钮约束，对齐父布局顶部和结束端
 */
val CommonTitleBarEndConstraint = { constrainScope: ConstrainScope ->
    constrainScope.top.linkTo(constrainScope.parent.top, margin = dp_13)
    constrainScope.end.linkTo(constrainScope.parent.end, margin = dp_20)
}
