package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

/**
 * The tip sits SizeTokens.getDpSize20 below the parent top, with the SizeTokens.getDpSize122 inset
 * on both sides.
 */
internal object PhoneScreenTipConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.parent
        val top2 = parent.top
        val dpSize20 = SizeTokens.dpSize20
        constrainAs.top.linkTo(top2, dpSize20)
        val parent2 = constrainAs.parent
        val start2 = parent2.start
        val dpSize122 = SizeTokens.dpSize122
        constrainAs.start.linkTo(start2, dpSize122)
        val parent3 = constrainAs.parent
        val end2 = parent3.end
        val dpSize123 = SizeTokens.dpSize122
        constrainAs.end.linkTo(end2, dpSize123)
        // The width fills the span between the insets, so long tip text wraps instead of running
        // past them.
        constrainAs.width = Dimension.fillToConstraints
    }
}
