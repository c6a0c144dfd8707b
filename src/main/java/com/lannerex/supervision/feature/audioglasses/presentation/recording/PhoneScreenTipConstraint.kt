/*
 * Places an element dpSize20 below the parent's top, inset dpSize122 from both sides, with its
 * width stretched to the space left between those insets.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object PhoneScreenTipConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, SizeTokens.dpSize20)
        // Equal insets on both sides keep the element centered.
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize122)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize122)
        constrainAs.width = Dimension.fillToConstraints
    }
}
