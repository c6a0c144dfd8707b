package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * Places the second topic at the parent's start, below the first topic.
 */
internal class StartBelowTopic1Alt(private val component1: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Sets the same links as StartBelowTopic1. Kept as its own type for the answer-tag branch,
     * whose remembered value is stored apart.
     */
    override fun invoke(receiver: ConstrainScope) {
        receiver.start.linkTo(receiver.parent.start)
        receiver.top.linkTo(component1.bottom, SizeTokens.itemSpacing())
    }
}
