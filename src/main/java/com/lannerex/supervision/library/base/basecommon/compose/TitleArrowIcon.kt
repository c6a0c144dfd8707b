/*
 * Constraint block for an element that starts dpSize792 past a vertical guideline and is centered
 * vertically in the parent. Its end anchor depends on needArrow.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private class TitleArrowIcon(
    private val guidelineFromEnd: ConstraintLayoutBaseScope.VerticalAnchor,
    private val needArrow: Boolean,
    private val icArrow: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(guidelineFromEnd, SizeTokens.dpSize792)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // When needArrow is true, the end meets the arrow's start with no gap; otherwise it goes
        // to the parent's end with a dpSize20 inset and icArrow is not used.
        if (needArrow) {
            constrainAs.end.linkTo(icArrow.start)
        } else {
            constrainAs.end.linkTo(constrainAs.parent.end, SizeTokens.dpSize20)
        }
        // fillToConstraints makes the width follow whichever end anchor was chosen above.
        constrainAs.width = Dimension.fillToConstraints
    }
}
