/*
 * Pins an element to the parent's end with a margin and centers it vertically by linking both its
 * top and bottom to the parent.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object RecordTranslateTitleBarEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            end.linkTo(parent.end, margin = SizeTokens.dpSize20)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
