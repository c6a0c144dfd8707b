/*
 * Places the description after the icon's end and below the title, with its end at the parent's
 * end.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class Chat2DialogViewDescConstraints(
    private val ic: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(ic.end, margin = SizeTokens.dpSize9)
            end.linkTo(parent.end)
            top.linkTo(title.bottom, margin = SizeTokens.dpSize2)
            // fillToConstraints makes the width span from the icon's end to the parent's end
            // instead of wrapping the content. This bounded width lets the two-line ellipsis take
            // effect.
            width = Dimension.fillToConstraints
        }
    }
}
