/*
 * Pins an element to the parent's end, top and bottom, each with the same margin, and gives it a
 * fixed width and height.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal object RecordTranslateErrorLayoutConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            end.linkTo(parent.end, margin = SizeTokens.dpSize20)
            top.linkTo(parent.top, margin = SizeTokens.dpSize20)
            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize20)
            width = Dimension.value(SizeTokens.dpSize80)
            // With a fixed height, the top and bottom links center the element vertically inside
            // the margins.
            height = Dimension.value(SizeTokens.dpSize66)
        }
    }
}
