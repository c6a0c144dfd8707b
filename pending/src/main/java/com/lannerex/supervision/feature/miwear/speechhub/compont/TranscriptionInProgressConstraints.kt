/*
 * Constraint block that pins a composable below the parent's top by the theme's top margin and
 * centres it horizontally between the parent's start and end.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object TranscriptionInProgressConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor = scope.parent.top, margin = SizeTokens.getTopMargin())
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
