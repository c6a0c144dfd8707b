/*
 * Stateless constraint block that pins only the element's top edge to the parent's top and leaves
 * the horizontal position unconstrained.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.constraintlayout.compose.ConstrainScope

internal object ContentTopToParentTop : Function1<ConstrainScope, Unit> {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(constrainAs.parent.top)
  }
}
