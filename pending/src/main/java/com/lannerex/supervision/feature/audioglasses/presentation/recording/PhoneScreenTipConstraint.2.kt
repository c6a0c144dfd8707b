/*
 * Anchors a composable between the tip reference above and the parent's bottom edge, inset on both
 * sides, and stretches its height to fill the vertical space those two links leave.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class PhoneScreenTipConstraint(
    private val tip: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(tip.bottom, margin = SizeTokens.dpSize20)
            start.linkTo(parent.start, margin = SizeTokens.dpSize14)
            end.linkTo(parent.end, margin = SizeTokens.dpSize14)
            bottom.linkTo(parent.bottom)
            // fillToConstraints makes the height follow the top and bottom links, so both links
            // must stay in place for the height to resolve.
            height = Dimension.fillToConstraints
        }
    }
}
