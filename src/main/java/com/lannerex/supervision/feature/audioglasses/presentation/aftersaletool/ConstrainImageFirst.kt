/*
 * Constraint block that stacks a composable under the referenced image with a SizeTokens.dpSize20
 * gap.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ConstrainImageFirst(
    private val img: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            img.bottom,
            margin = SizeTokens.dpSize20
        )

        // Linking both sides to the parent with no margin centres it horizontally by default.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
