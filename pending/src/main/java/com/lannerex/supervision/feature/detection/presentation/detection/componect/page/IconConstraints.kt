package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Places this element 20dp below ic, 28dp in from each parent side.
 */
internal class IconConstraints(private val ic: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, Dimens.dpSize28())
        constrainAs.end.linkTo(constrainAs.parent.end, Dimens.dpSize28())
        constrainAs.top.linkTo(ic.bottom, Dimens.dpSize20())
        // Without fillToConstraints the width would wrap content and sit centered between the side
        // links.
        constrainAs.width = Dimension.fillToConstraints
    }
}
