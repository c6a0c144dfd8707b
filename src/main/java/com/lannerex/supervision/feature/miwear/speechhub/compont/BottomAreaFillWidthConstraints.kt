/*
 * Stretches an element across the parent, leaving a dpSize82 inset on each side, and centres it
 * vertically.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object BottomAreaFillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start, SizeTokens.dpSize82)
        scope.end.linkTo(scope.parent.end, SizeTokens.dpSize82)
        // fillToConstraints makes the width equal to the span between the two inset links; without
        // it, the element would wrap its content and sit centred between them.
        scope.width = Dimension.fillToConstraints
    }
}
