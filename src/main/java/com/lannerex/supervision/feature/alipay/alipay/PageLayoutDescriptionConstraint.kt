/*
 * Constraint block that centres an element horizontally. Its top is linked the dpSize150 token
 * below the parent's top and its bottom the dpSize8 token above description's top, so it is
 * centred vertically between these anchors.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

class PageLayoutDescriptionConstraint(
    val description: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.top.linkTo(constrainAs.parent.top, SizeTokens.dpSize150)
        constrainAs.bottom.linkTo(description.top, SizeTokens.dpSize8)
    }
}
