package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Creates constraints for the list placed between the title and the bottom action button.
 *
 * @param title Title reference.
 * @param bottomBtn Bottom button reference.
 */
private fun CreateListTitleConstraints(
    title: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference
): (ConstrainScope) -> Unit = { scope: ConstrainScope ->
    with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(title.bottom)
        bottom.linkTo(bottomBtn.top)
        // fillToConstraints sizes the list to the gap between the title bottom and the button top,
        // so the list scrolls rather than overlapping the button.
        height = Dimension.fillToConstraints
    }
}
