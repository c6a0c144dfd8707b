/*
 * Constraint block that centres an element horizontally in its parent and keeps its bottom
 * SizeTokens.dpSize41 above the parent's bottom.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object EyeglassFrameScreenConstrainLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(ref: ConstrainScope) {
        ref.bottom.linkTo(ref.parent.bottom, margin = SizeTokens.dpSize41)
        ref.start.linkTo(ref.parent.start)
        ref.end.linkTo(ref.parent.end)
    }
}
