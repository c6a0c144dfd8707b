package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * Anchors the start with a dpSize28 margin. Linking top and bottom centres it vertically.
 */
private object LocalItemStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, SizeTokens.dpSize28)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
