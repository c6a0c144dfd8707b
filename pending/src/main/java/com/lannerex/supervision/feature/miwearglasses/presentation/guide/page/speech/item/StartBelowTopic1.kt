package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * Places the second topic at the parent's start, below the first topic.
 */
internal class StartBelowTopic1(private val component1: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * The gap below the first topic comes from SizeTokens.itemSpacing(). A new instance is needed
     * when the captured reference changes.
     */
    override fun invoke(receiver: ConstrainScope) {
        receiver.start.linkTo(receiver.parent.start)
        receiver.top.linkTo(component1.bottom, SizeTokens.itemSpacing())
    }
}
