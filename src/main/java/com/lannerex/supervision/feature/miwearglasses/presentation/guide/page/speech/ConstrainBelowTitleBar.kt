/*
 * A constraint block for constrainAs that stretches the layout across the parent's width and from
 * the title bar's bottom to the parent's bottom, with its height filling that gap.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowTitleBar(private val titleBar: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(titleBar.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.fillToConstraints // 设置高度为填满约束
    }

}
