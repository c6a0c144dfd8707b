package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the top of the element below the title bar.
 */
private class ContentViewBelowTitle(private val titleBar: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the top edge is linked; start, end and bottom stay unconstrained here.
        scope.top.linkTo(titleBar.bottom)
    }
}
