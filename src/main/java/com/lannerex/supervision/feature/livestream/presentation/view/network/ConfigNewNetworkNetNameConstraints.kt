/*
 * Places an element dpSize122 below netName, inset dpSize20 from both parent edges. Its width
 * wraps its content but stays within those insets.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class ConfigNewNetworkNetNameConstraints(private val netName: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(
                netName.bottom,
                SizeTokens.dpSize122,
            )
            start.linkTo(parent.start, SizeTokens.dpSize20)
            end.linkTo(parent.end, SizeTokens.dpSize20)
            // preferredWrapContent sizes to the content but never beyond the space between the two
            // margins. Long content is limited to the constrained width rather than overflowing
            // it.
            width = Dimension.preferredWrapContent
        }
    }
}
