/*
 * Places an item at the parent's end with a SizeTokens.dpSize28 margin, centred vertically.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

val MikeItemEndConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, SizeTokens.dpSize28)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
