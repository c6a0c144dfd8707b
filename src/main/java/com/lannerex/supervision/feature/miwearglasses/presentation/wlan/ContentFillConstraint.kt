/*
 * Constrain block that stretches an element between the parent's start and end with
 * SizeTokens.dpSize20 insets and places it below the referenced content.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class ContentFillConstraint(private val content: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, SizeTokens.dpSize20)
        scope.end.linkTo(scope.parent.end, SizeTokens.dpSize20)
        scope.top.linkTo(content.bottom, SizeTokens.dpSize122)
        // fillToConstraints makes the width equal to the space between the two inset start and end
        // links.
        scope.width = Dimension.fillToConstraints
    }
}
