/*
 * Places an element in a ConstraintLayout below the content reference. It gets horizontal margins
 * from the parent and stretches across the width between them.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class ConfigNewNetworkContentConstraints(
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start, SizeTokens.dpSize20)
        it.end.linkTo(it.parent.end, SizeTokens.dpSize20)
        // The element's top sits dpSize122 below content's bottom edge, not below the parent top.
        it.top.linkTo(content.bottom, SizeTokens.dpSize122)
        // fillToConstraints makes the width equal the space between the two margins. If dpSize20
        // is 20 dp, a 360 dp parent gives 320 dp.
        it.width = Dimension.fillToConstraints
    }
}
