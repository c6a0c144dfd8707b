package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.constraintlayout.compose.ConstrainScope
import dimens.Dimens

/**
 * Pins the header 28dp in from both parent sides and 20dp below the parent top.
 */
internal object HeaderConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, Dimens.dpSize28())
        constrainAs.end.linkTo(constrainAs.parent.end, Dimens.dpSize28())
        constrainAs.top.linkTo(constrainAs.parent.top, Dimens.dpSize20())
    }
}
