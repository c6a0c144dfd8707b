package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * Start and end both link to the parent with the default bias, so the view is centred
 * horizontally, SizeTokens.getDpSize150 below the top.
 */
internal object PhoneScreenEmptyConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.parent
        val start2 = parent.start
        constrainAs.start.linkTo(start2)
        val parent2 = constrainAs.parent
        val end2 = parent2.end
        constrainAs.end.linkTo(end2)
        val parent3 = constrainAs.parent
        val top2 = parent3.top
        val dpSize150 = SizeTokens.dpSize150
        constrainAs.top.linkTo(top2, dpSize150)
    }
}
