/*
 * Constraint block that pins an element to the parent's bottom with a SizeTokens.dpSize41 margin,
 * and centres it horizontally by linking start and end to the parent.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

object BottomSheetTitleDes2ButtonBottomConstraints :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(
            scope.parent.bottom,
            margin = SizeTokens.dpSize41
        )
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
