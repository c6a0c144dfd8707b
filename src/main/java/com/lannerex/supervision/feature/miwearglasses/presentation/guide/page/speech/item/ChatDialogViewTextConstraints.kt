/*
 * Places an element below ic across the full parent width.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class ChatDialogViewTextConstraints(
    private val ic: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(ic.bottom, margin = SizeTokens.dpSize12)
            // The start and end links alone only centre the element. fillToConstraints stretches
            // it to span from the parent's start to its end.
            width = Dimension.fillToConstraints
        }
    }
}
