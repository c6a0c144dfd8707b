/*
 * Pins the OK button to the parent's bottom with the dpSize41 margin, and links both horizontal
 * edges to the parent to center it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

object TransferOutOfMemoryButtonConstraint : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.bottom.linkTo(scope.parent.bottom, SizeTokens.dpSize41)
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
  }
}
