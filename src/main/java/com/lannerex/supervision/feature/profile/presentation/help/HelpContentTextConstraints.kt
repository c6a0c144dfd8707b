/*
 * Builds a constraint lambda for help text. It places the text below the given title reference
 * with a fixed margin, links it to both parent edges and stretches it to fill that full width.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class HelpContentTextConstraints(
    private val o95Title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(o95Title.bottom, margin = SizeTokens.dpSize14)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
