package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * Like the end constraint but with a dpSize8 end margin, still vertically centred.
 */
private object LocalItemEndMarginConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize8)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
