/*
 * Builds a constraint lambda that pins a view's top edge to its parent's top, adding no other
 * links.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.constraintlayout.compose.ConstrainScope

internal object HelpContentTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
    }
}
