/*
 * Supplies the subtitle's constraint block as a function object that ConstraintLayout calls with
 * the subtitle's ConstrainScope, reading the title reference and guideline from the same layout.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

/** Places the description below the title; its end follows the guideline when rounded, else the parent. */
internal class TitleSwitchDesBetaSubtitleConstraints(
    private val textTitle: ConstrainedLayoutReference,
    private val marginDp: Dp,
    private val rounded: Boolean,
    private val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor,
    private val marginEnd: Dp,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(textTitle.start)
            // The vertical gap under the title is marginDp, so with 8dp the subtitle's top sits
            // 8dp below the title's bottom.
            top.linkTo(textTitle.bottom, marginDp)
            if (rounded) {
                // No margin is passed here, so the guideline's own position sets the end inset.
                end.linkTo(guidelineFromEnd)
            } else {
                end.linkTo(
                    parent.end,
                    marginEnd
                )
            }
            // This bottom link sets the row's lower padding from the subtitle.
            bottom.linkTo(parent.bottom, SizeTokens.dpSize16)
            // Width spans from the title's start to the chosen end anchor, so long text wraps
            // instead of overflowing.
            width = Dimension.fillToConstraints
        }
    }
}
