/*
 * Constraint block that places an element 16dp below the title bar, inset 30dp from both parent
 * sides.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ContentBelowTitle(
  private val titlebar: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(titlebar.bottom, margin = 16.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, margin = 30.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, margin = 30.dp)
    // Preferred wrap content sizes the width to the content, but lets it shrink so it stays
    // between the 30dp side margins.
    constrainAs.width = Dimension.preferredWrapContent
  }
}
