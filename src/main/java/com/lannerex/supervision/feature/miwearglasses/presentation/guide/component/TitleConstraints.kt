/*
 * Centers an element inside its parent, both horizontally and vertically.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object TitleConstraints : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainAs: ConstrainScope,
    ) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Because top and bottom are both linked, the default bias keeps the element centered, at
        // least dpSize16 from each edge.
        constrainAs.top.linkTo(constrainAs.parent.top, margin = SizeTokens.dpSize16)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = SizeTokens.dpSize16)
    }
}
