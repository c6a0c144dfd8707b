/*
 * Pins an element to the parent's start and centers it vertically, because top and bottom both
 * link to the parent's edges.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainAs: ConstrainScope,
    ) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
