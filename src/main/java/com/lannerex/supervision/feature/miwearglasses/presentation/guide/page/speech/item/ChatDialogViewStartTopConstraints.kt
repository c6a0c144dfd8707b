/*
 * Pins an element's start and top to the parent's start and top, placing it at the layout's
 * top-start corner.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.constraintlayout.compose.ConstrainScope

internal object ChatDialogViewStartTopConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
