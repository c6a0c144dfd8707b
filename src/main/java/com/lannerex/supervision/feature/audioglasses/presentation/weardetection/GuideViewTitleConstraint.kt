/*
 * Anchors the guide title dpSize41 below the parent top, inset dpSize28 from each side; the
 * description and image stack beneath it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object GuideViewTitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top, SizeTokens.dpSize41)
            start.linkTo(parent.start, SizeTokens.dpSize28)
            end.linkTo(parent.end, SizeTokens.dpSize28)
        }
    }
}
