/*
 * Supplies the switch's constraint block as a function object that ConstraintLayout calls with the
 * switch's ConstrainScope, reading the title reference from the same layout.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Pins the switch to the parent's end; centred on the parent when rounded, else on the title. */
internal class TitleSwitchDesBetaSwitchConstraints(
    private val rounded: Boolean,
    private val textTitle: ConstrainedLayoutReference,
    private val marginEnd: Dp,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            if (rounded) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            } else {
                // Linking to the title's top and bottom keeps the switch level with the title line
                // even when the subtitle grows taller.
                top.linkTo(textTitle.top)
                bottom.linkTo(textTitle.bottom)
            }
            // There is no start link, so the switch keeps its own width and only the end margin
            // positions it horizontally.
            end.linkTo(
                parent.end,
                marginEnd
            )
        }
    }
}
