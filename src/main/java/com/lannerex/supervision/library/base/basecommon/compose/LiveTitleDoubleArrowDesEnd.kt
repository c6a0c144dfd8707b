/*
 * Stateless singleton constraint block that centers an element vertically in its parent and pins
 * its end to the parent's end, inset by the dpSize28 token.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

private object LiveTitleDoubleArrowDesEnd :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize28)
    }
}
