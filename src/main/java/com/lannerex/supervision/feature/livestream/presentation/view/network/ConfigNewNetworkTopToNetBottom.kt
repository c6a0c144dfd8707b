/*
 * Links an element's top directly to the bottom of the net reference, with no margin.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConfigNewNetworkTopToNetBottom(
    private val net: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(net.bottom)
    }
}
