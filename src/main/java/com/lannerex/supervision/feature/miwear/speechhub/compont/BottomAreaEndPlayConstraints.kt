/*
 * Centres an element vertically in the parent and places its end edge a dpSize20 gap in from the
 * parent's end.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object BottomAreaEndPlayConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end, SizeTokens.dpSize20)
    }
}
