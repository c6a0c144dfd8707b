package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * Places the fourth topic at the parent's start, below the third topic.
 */
internal class StartBelowTopic3Alt(private val component3: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Same links as StartBelowTopic3, used when topicStrDesc4 is null and the fourth row is a
     * plain answer tag.
     */
    override fun invoke(receiver: ConstrainScope) {
        receiver.start.linkTo(receiver.parent.start)
        receiver.top.linkTo(component3.bottom, SizeTokens.itemSpacing())
    }
}
