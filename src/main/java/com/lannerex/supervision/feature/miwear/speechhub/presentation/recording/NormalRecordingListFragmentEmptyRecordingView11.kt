/*
 * Constraint block for the empty-recording view that spans the parent's start to end between the
 * parent's top and the bottom button.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NormalRecordingListFragmentEmptyRecordingView11(
    private val bottomBtn: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        // Both top and bottom are linked and the size is left at its default. The view is
        // therefore centered vertically between the parent top and bottomBtn.
        it.bottom.linkTo(this.bottomBtn.top)
    }
}
