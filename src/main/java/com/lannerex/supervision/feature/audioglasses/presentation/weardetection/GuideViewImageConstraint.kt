/*
 * Places the calibration image under the description with a dpSize10 gap and spans it between the
 * parent's start and end.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class GuideViewImageConstraint(
    private val description: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(description.bottom, SizeTokens.dpSize10)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // fillToConstraints takes the width from the start-to-end span instead of from the
            // child's own measured width.
            width = Dimension.fillToConstraints
        }
    }
}
