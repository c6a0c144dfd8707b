/*
 * Centres an element horizontally in the band that runs from the parent's top, inset by dpSize20,
 * down to rowSec's top, so the element stays above rowSec.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class BottomAreaCenterRowConstraints(private val rowSec: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(scope.parent.top, SizeTokens.dpSize20)
        scope.bottom.linkTo(rowSec.top)
    }
}
