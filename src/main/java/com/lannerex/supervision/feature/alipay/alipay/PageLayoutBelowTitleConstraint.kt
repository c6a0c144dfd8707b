/*
 * Constraint block that stretches an element between the parent's start and end with
 * fillToConstraints. It puts the element's top the dpSize122 token below titleDesc's bottom,
 * mirroring PageLayoutTitleConstraint around titleDesc.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

class PageLayoutBelowTitleConstraint(
    val titleDesc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(titleDesc.bottom, SizeTokens.dpSize122)
        constrainAs.width = Dimension.fillToConstraints
    }
}
