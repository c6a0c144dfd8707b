/*
 * Pins a composable to its ConstraintLayout parent's start and links its top and bottom to the
 * parent with the status-row margin tokens, which places it vertically between them.
 * StatusRowContent passes this object to constrainAs for the red dot.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens
import app.theme.statusRowBottomMargin
import app.theme.statusRowTopMargin

internal object StatusRowStartConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            this.start.linkTo(parent.start)
            top.linkTo(parent.top, margin = SizeTokens.statusRowTopMargin)
            bottom.linkTo(parent.bottom, margin = SizeTokens.statusRowBottomMargin)
        }
    }
}
