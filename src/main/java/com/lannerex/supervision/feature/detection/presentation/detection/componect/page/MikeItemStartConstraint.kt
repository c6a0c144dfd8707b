/*
 * Mirrors MikeItemEndConstraint by linking the item's start to the parent's start with a
 * SizeTokens.dpSize28 margin.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

val MikeItemStartConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start, SizeTokens.dpSize28)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
