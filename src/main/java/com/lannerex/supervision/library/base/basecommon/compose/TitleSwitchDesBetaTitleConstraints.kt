package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

/** Places the beta mark right after the title and centres it vertically on the title. */
internal class TitleSwitchDesBetaTitleConstraints(
    private val textTitle: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(textTitle.end, SizeTokens.dpSize792)
            // Linking both top and bottom to the title's edges centres the mark vertically on it;
            // dropping either pins it to one edge.
            bottom.linkTo(textTitle.bottom)
            top.linkTo(textTitle.top)
        }
    }

}
