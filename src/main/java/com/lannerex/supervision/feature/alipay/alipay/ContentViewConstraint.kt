/*
 * Constraint block that pins an element's start and top to the parent's; ContentLayoutContent uses
 * it for the title bar.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.constraintlayout.compose.ConstrainScope

object ContentViewConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
