/*
 * Stateless constrain block that anchors an element to the parent's bottom, start and end edges,
 * each with the same SizeTokens.dpSize28 margin.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object BottomButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, SizeTokens.dpSize28)
        scope.start.linkTo(scope.parent.start, SizeTokens.dpSize28)
        scope.end.linkTo(scope.parent.end, SizeTokens.dpSize28)
        // preferredWrapContent sizes the element to its content, but the start and end links still
        // cap its width so it cannot overrun the margins.
        scope.width = Dimension.preferredWrapContent
    }
}
