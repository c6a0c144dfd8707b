/*
 * Constraint block that stretches an element across the parent's width and puts its bottom the
 * dpSize122 token above titleDesc's top. Only the bottom is anchored vertically, so taller content
 * extends upward.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

class PageLayoutTitleConstraint(
    val titleDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(titleDesc.top, SizeTokens.dpSize122)
        constrainAs.width = Dimension.fillToConstraints
    }
}
