/*
 * Pins an item to its parent's top, start and end edges.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope

/** 约束：top + start + end 贴 parent。 */
private object SummaryEditTopStartEndConstraints : (ConstrainScope) -> kotlin.Unit {
    /**
     * With no bottom link, the item sits at the top. Start and end follow layout direction.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
