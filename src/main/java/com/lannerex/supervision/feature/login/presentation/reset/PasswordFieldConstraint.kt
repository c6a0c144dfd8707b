/*
 * Constraint block that places an element 5dp under the password field, inset 28dp from both
 * parent sides, which is 2dp wider per side than the phone field's 30dp margins.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PasswordFieldConstraint(
  private val passwordField: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(passwordField.bottom, margin = 5.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, margin = 28.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, margin = 28.dp)
    // The width wraps the content but may shrink to stay within the 28dp margins.
    constrainAs.width = Dimension.preferredWrapContent
  }
}
