package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * Places the third topic at the parent's end, below the second topic.
 */
internal class EndBelowTopic2(private val component1: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Anchors to whatever reference it is given, which is component2, and aligns the row to the
     * parent's end with itemSpacing as the gap.
     */
    override fun invoke(receiver: ConstrainScope) {
        receiver.end.linkTo(receiver.parent.end)
        receiver.top.linkTo(component1.bottom, SizeTokens.itemSpacing())
    }
}
