/*
 * Constraint block that places an element between the parent's top, with a dpSize41 margin, and
 * the top of the given row reference, with a dpSize20 margin.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

class BottomSheetTitleDes2ButtonRowConstraints(private val rowRef: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(
            scope.parent.top,
            margin = SizeTokens.dpSize41
        )
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Because both top and bottom are linked, the element's vertical position is resolved
        // between the two anchors and never overlaps rowRef.
        scope.bottom.linkTo(rowRef.top, margin = SizeTokens.dpSize20)
    }
}
