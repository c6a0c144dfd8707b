/*
 * Places an element to the right of the play button: it is centred vertically in the parent, and
 * its start edge sits a dpSize51 gap after playBtn's end.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class BottomAreaAfterPlayConstraints(private val playBtn: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(playBtn.end, SizeTokens.dpSize51)
    }
}
