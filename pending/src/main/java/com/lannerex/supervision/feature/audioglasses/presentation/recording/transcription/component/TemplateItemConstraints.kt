/*
 * Implements a ConstrainScope function, so an instance can be passed as a constrainAs block; the
 * title reference must belong to the same ConstraintLayout, and the top gap uses a theme size
 * token.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

// 位于标题下方，水平居中
private class TemplateItemConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(title.bottom, margin = SizeTokens.fontSize42)
        // Linking both start and end to the parent with no bias set centers the element between
        // those edges.
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
    }
}
