/*
 * Places an item just before the given play button, SizeTokens.dpSize20 apart, and centres it
 * vertically in the parent.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * playBtn should come from the same ConstraintLayout, because this item's end is linked to its
 * start.
 */
class MikeItemPlayButtonConstraint(private val playBtn: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(playBtn.start, SizeTokens.dpSize20)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
