/*
 * Centres an element horizontally in the parent and places it below rowFir, with a dpSize10 gap
 * above it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class BottomAreaBelowRowConstraints(private val rowFir: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(rowFir.bottom, SizeTokens.dpSize10)
        // Both the top and bottom edges are linked, so the element is centred vertically in the
        // space from rowFir's bottom plus the gap down to the parent's bottom.
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
