/*
 * Places the guide description under the title with a dpSize8 gap and insets it from both sides of
 * the parent by dpSize28.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * Takes the title reference because the top link depends on it, so a separate instance is needed
 * for each title reference.
 */
internal class GuideViewDescriptionConstraint(
    private val title: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(title.bottom, SizeTokens.dpSize8)
            start.linkTo(parent.start, SizeTokens.dpSize28)
            end.linkTo(parent.end, SizeTokens.dpSize28)

        }

    }
}
