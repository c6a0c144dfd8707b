/*
 * Places an element vertically only, dpSize28 below the desc reference's bottom edge.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

private class ConfigNewNetworkDescConstraints(private val desc: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // Only the top anchor is linked, so horizontal placement is left to the layout's defaults.
        constrainScope.apply {
            top.linkTo(
                desc.bottom,
                SizeTokens.dpSize28,
            )
        }
    }
}
