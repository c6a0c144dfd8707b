/*
 * Constraint block that places an element at its parent's start with a margin, sitting a small
 * token gap above the top of the given reference.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

private class ConstrainDescription(
    private val description: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start, margin = SizeTokens.dpSize28)
            // There is no end link and no width is set, so the width stays at its default
            // wrap-content.
            bottom.linkTo(description.top, margin = SizeTokens.dpSize8)
        }
    }
}
