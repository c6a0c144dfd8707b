package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * 底部按钮行约束（左右对齐、底部间距）
 */

internal val OneButtonBottomConstraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
