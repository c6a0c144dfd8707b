/*
 * Constrains all four edges of an item to its parent's edges.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope

/** WebView 约束：四边贴满 parent。 */
private object EditWebViewFillConstraints : (ConstrainScope) -> kotlin.Unit {
    /**
     * Linking opposite edges centres the item between them. Its actual size still follows width
     * and height, which this block leaves at their defaults.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
