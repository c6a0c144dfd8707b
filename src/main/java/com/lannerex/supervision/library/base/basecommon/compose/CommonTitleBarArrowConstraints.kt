/*
 * Constraint block that centers an element vertically on the back-icon reference and pins its end
 * to the parent's end.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

private class CommonTitleBarArrowConstraints(private val backIcon: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(backIcon.top)
        constrainAs.bottom.linkTo(backIcon.bottom)
        // The dpSize26 token is the gap from the parent's end; the start is left free, so the
        // element extends leftward from there.
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize26)
    }
}
