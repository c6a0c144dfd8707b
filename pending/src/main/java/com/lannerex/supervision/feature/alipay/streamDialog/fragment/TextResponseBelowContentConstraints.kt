/*
 * Constrains a layout child to start right at the bottom edge of the given content reference. It
 * is centred between the parent's start and end, and has a fixed height of SizeTokens.spacingXxl.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class TextResponseBelowContentConstraints(private val content: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    @Override
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(content.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // A fixed height keeps this gap the same size whatever the child holds; the width is not
        // set, so the start and end links centre it.
        constrainAs.height = Dimension.value(SizeTokens.spacingXxl)
    }
}
