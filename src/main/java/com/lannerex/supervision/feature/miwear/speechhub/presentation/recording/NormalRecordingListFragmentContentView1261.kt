/*
 * Constraint block that places a composable directly below the title reference and spans it from
 * the parent's start to end.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class NormalRecordingListFragmentContentView1261(
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // Only the top is tied to the title and the bottom is left free. The wrap-content height
        // therefore decides where the view ends.
        it.top.linkTo(this.title.bottom)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        it.height = Dimension.wrapContent
    }
}
