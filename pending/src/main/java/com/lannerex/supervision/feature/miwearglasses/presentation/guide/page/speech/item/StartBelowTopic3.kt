package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/**
 * Places the fourth topic at the parent's start, below the third topic.
 */
internal class StartBelowTopic3(private val component3: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Used when topicStrDesc4 is present, so the fourth row is a chat dialog at the start edge,
     * itemSpacing below component3.
     */
    override fun invoke(receiver: ConstrainScope) {
        receiver.start.linkTo(receiver.parent.start)
        receiver.top.linkTo(component3.bottom, SizeTokens.itemSpacing())
    }
}
