/*
 * Places an element just past the end of ic. Linking both its top and bottom to ic's edges centres
 * it vertically on ic.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ChatDialogViewIconConstraints(
    private val ic: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(ic.end, margin = SizeTokens.dpSize6)
            top.linkTo(ic.top)
            bottom.linkTo(ic.bottom)
        }
    }
}
