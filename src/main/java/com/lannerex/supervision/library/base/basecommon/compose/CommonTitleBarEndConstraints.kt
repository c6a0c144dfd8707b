package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * Pins the end element to the parent's top and end; its size follows its content.
 */
private object CommonTitleBarEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, SizeTokens.dpSize134)
        constrainScope.end.linkTo(constrainScope.parent.end, SizeTokens.dpSize20)
    }
}
