package com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/**
 * Centres the button horizontally and keeps it dpSize41 above the parent's bottom.
 */
object TransferOutOfMemoryButtonConstraint : (ConstrainScope) -> Unit {
  override fun invoke(p: ConstrainScope) {
    p.bottom.linkTo(p.parent.bottom, SizeTokens.dpSize41)
    p.start.linkTo(p.parent.start)
    p.end.linkTo(p.parent.end)
  }
}
