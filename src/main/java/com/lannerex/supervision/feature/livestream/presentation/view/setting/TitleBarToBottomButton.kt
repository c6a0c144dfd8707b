/*
 * Constraint block that stretches an element over the space between the title bar's bottom and the
 * bottom button's top, across the parent's full width.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleBarToBottomButton(
    private val titleBar: ConstrainedLayoutReference,
    private val bottomBtn: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(parent: ConstrainScope) {
        parent.top.linkTo(titleBar.bottom)
        parent.bottom.linkTo(bottomBtn.top)
        parent.start.linkTo(parent.parent.start)
        parent.end.linkTo(parent.parent.end)
        // fillToConstraints makes the size follow the linked edges, so the width and height come
        // from the four links rather than from the content.
        parent.width = Dimension.fillToConstraints
        parent.height = Dimension.fillToConstraints
    }
}
