/*
 * Constraint block that stretches an element across its parent's width and places its bottom a
 * fixed token margin above the top of the given reference.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class ConstrainAction(
    private val action: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(action.top, margin = SizeTokens.dpSize66)
            // Fill-to-constraints takes its width from the start and end links above.
            width = Dimension.fillToConstraints
        }
    }
}
