package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import dimens.getDpSize134
import dimens.getDpSize20

/**
 * Pins the item 134-unit dimen below the parent top and 20-unit dimen in from its start.
 */
internal object ActionTitleBarConstrain1 : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            val parent = this.parent
            top.linkTo(parent.top, margin = getDpSize134())
            val start = start
            val parent2 = this.parent
            start.linkTo(parent2.start, margin = getDpSize20())
        }
    }
}
