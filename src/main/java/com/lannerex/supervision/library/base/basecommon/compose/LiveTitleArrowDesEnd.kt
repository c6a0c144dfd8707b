/*
 * Stateless singleton constraint block that centers an element vertically in its parent and pins
 * its end to the parent's end with the dpSize28 inset.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

private object LiveTitleArrowDesEnd :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize28)
    }
}
