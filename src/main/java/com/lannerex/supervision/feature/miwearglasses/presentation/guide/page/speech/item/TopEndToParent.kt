package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the first topic to the parent's top end.
 */
internal object TopEndToParent : Function1<ConstrainScope, Unit> {
    /**
     * Holds no state, so a single shared instance serves every composition.
     */
    override fun invoke(receiver: ConstrainScope) {
        receiver.end.linkTo(receiver.parent.end)
        receiver.top.linkTo(receiver.parent.top)
    }
}
