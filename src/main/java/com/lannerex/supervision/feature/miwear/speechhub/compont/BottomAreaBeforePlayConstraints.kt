/*
 * Places an element to the left of the play button: it is centred vertically in the parent, and
 * its end edge stops a dpSize51 gap before playBtn's start.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class BottomAreaBeforePlayConstraints(private val playBtn: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(playBtn.start, SizeTokens.dpSize51)
    }
}
