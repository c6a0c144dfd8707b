/*
 * Places the icon at the parent's start, with a small margin, and below the title. It has no end
 * or bottom link, so it keeps its own size.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class Chat2DialogViewIconConstraints(
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = SizeTokens.dpSize2)
            // The description also hangs from title.bottom, but with a different margin token, so
            // the two elements start at nearby heights whatever height the title has.
            top.linkTo(title.bottom, margin = SizeTokens.dpSize10)
        }
    }
}
