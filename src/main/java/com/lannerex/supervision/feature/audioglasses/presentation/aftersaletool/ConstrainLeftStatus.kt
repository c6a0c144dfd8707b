/*
 * Constraint block that places a composable below the referenced left element with a
 * SizeTokens.dpSize20 gap.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ConstrainLeftStatus(
    private val left: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            left.bottom,
            margin = SizeTokens.dpSize20
        )
        // Both sides carry the same dpSize20 margin from the parent, so the item stays inside that
        // inset area, centred by the default bias.
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            margin = SizeTokens.dpSize20
        )
        constrainAs.end.linkTo(
            constrainAs.parent.end,
            margin = SizeTokens.dpSize20
        )
    }
}
