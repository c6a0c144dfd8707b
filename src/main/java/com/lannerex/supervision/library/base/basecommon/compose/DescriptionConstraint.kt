package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import app.theme.SizeTokens

/**
 * Constraints for the description composable.
 * Anchors the description below the title, spanning the full width.
 */
private class DescriptionConstraint(private val titleDesRef: ConstrainedLayoutReference)
    : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The top follows the title reference, so moving the title moves the description too,
        // always keeping the dpSize60 gap below the title's bottom.
        constrainAs.top.linkTo(titleDesRef.bottom, margin = SizeTokens.dpSize60)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
