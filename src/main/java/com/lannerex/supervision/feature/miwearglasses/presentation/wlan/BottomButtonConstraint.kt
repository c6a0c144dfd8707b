package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object BottomButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, SizeTokens.dpSize28)
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize28)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize28)
        // Start and end have 28dp margins, so the button wraps its content within that span.
        constrainAs.width = Dimension.preferredWrapContent
    }
}
