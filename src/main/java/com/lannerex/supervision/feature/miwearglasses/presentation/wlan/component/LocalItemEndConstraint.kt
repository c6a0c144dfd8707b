package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * Mirrors the start constraint: dpSize28 end margin, with top and bottom links centring it
 * vertically.
 */
private object LocalItemEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize28)
    }
}
