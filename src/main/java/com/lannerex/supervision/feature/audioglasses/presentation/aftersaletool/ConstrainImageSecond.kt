/*
 * Constraint block with the same rules as ConstrainImageFirst: its top sits below the referenced
 * image's bottom by SizeTokens.dpSize20.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ConstrainImageSecond(
    private val img: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            img.bottom,
            margin = SizeTokens.dpSize20
        )

        // Pinning start and end to the parent centres it horizontally by default.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
