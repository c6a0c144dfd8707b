/*
 * Pins the guide screen's button row to the parent bottom with a dpSize41 margin, centred
 * horizontally between the parent's start and end.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * An object is enough here because this constraint needs no reference to another child.
 */
internal object GuideViewButtonRowConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(parent.bottom, SizeTokens.dpSize41)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
