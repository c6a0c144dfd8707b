package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope

import app.theme.SizeTokens

/**
 * Constraints for the title composable.
 * Positions the title below the top of the parent, spanning the full width.
 */
private object TitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The margin is measured from the parent's top. Linking both start and end to the parent
        // centres the title horizontally.
        constrainAs.top.linkTo(constrainAs.parent.top, margin = SizeTokens.dpSize66)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
