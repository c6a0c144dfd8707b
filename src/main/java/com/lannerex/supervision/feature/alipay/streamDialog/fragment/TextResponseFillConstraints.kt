/*
 * Stretches a child over the whole parent. All four edges link to the parent's edges and both
 * dimensions use fillToConstraints, so the child's size equals the space between those links.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object TextResponseFillConstraints : (ConstrainScope) -> Unit {
    @Override
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
