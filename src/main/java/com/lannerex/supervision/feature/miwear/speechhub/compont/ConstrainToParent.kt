/*
 * Pins the element's start, top, end and bottom to the matching edges of its parent, so it is
 * centered in the parent on both axes.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParent : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(constrainAs.parent.start)
            top.linkTo(constrainAs.parent.top)
            end.linkTo(constrainAs.parent.end)
            bottom.linkTo(constrainAs.parent.bottom)
        }
    }
}
