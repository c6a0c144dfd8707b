/*
 * Constraint block that puts a composable SizeTokens.dpSize66 below the referenced des2 element, a
 * larger gap than the dpSize20 used by the image and status blocks.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ConstrainSecondDescription(
    private val des2: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            des2.bottom,
            margin = SizeTokens.dpSize66
        )
        // Equal dpSize20 insets on start and end keep it horizontally centred between them.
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
