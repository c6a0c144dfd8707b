/*
 * Constraint block that centres an element horizontally in the parent and puts its top the
 * dpSize70 token below description's bottom. Width is not set, so the element keeps its own size.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

class PageLayoutBelowDescriptionConstraint(
    val description: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(description.bottom, SizeTokens.dpSize70)
    }
}
