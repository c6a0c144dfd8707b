/*
 * Constraint block that places an element 5dp below the phone field, 30dp in from each parent
 * edge.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PhoneFieldConstraint(
  private val phoneField: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(phoneField.bottom, margin = 5.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, margin = 30.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, margin = 30.dp)
    // The width wraps the content and may shrink so the element stays between the 30dp margins.
    constrainAs.width = Dimension.preferredWrapContent
  }
}
