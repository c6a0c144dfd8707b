/*
 * Places a child below the parent's top edge with a spacingXxl margin and centres it horizontally,
 * leaving its size to its own content.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

private object TextResponseTopConstraints : (ConstrainScope) -> Unit {
    @Override
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = SizeTokens.spacingXxl)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
