/*
 * Pins a layout child's bottom edge to the bottom of the given content reference, with its height
 * fixed at SizeTokens.btnHeightForFont. With no top link, the child covers the lowest strip of
 * that content.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class TextResponseBottomConstraints(private val content: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    @Override
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The child ends at content's bottom, not below it, so the two overlap whenever content is
        // at least this tall.
        constrainAs.bottom.linkTo(content.bottom)
        constrainAs.height = Dimension.value(SizeTokens.btnHeightForFont)
    }
}
