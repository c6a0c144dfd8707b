/*
 * Centers an element horizontally in the parent and places its top dpSize150 below the parent's
 * top, setting no width or height.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object PhoneScreenEmptyConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top, SizeTokens.dpSize150)
    }
}
