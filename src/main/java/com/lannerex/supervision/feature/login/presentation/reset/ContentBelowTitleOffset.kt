/*
 * Constraint block like the 16dp variant, but it drops the element 67dp below the title bar and
 * keeps 30dp margins from both parent sides.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ContentBelowTitleOffset(
  private val titlebar: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(titlebar.bottom, margin = 67.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, margin = 30.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, margin = 30.dp)
    // The width wraps the content but may shrink to fit between the 30dp side margins.
    constrainAs.width = Dimension.preferredWrapContent
  }
}
