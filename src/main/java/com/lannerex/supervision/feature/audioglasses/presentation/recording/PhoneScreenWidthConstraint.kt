/*
 * Stateless object that docks a composable to the parent's bottom with a dpSize10 inset on the
 * bottom, start and end, and stretches its width across the space between the horizontal links.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object PhoneScreenWidthConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize10)
            start.linkTo(parent.start, margin = SizeTokens.dpSize10)
            end.linkTo(parent.end, margin = SizeTokens.dpSize10)
            width = Dimension.fillToConstraints
        }
    }

}
