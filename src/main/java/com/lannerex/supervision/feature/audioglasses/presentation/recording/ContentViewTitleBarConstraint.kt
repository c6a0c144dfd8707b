/*
 * Places a composable a dpSize20 gap below the title bar and links both horizontal edges to the
 * parent. With no width set, it keeps its own width and is centered between them.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ContentViewTitleBarConstraint(
    private val titleBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize20)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
