/*
 * Constraint lambda that pins an element to its parent's top edge and stretches it across the full
 * width.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * AI 语音指导页面背景约束布局
 */
internal object AiSpeechPageBgConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            // Because start and end are both linked to the parent, fillToConstraints makes the
            // width span exactly that gap.
            width = Dimension.fillToConstraints
        }
    }
}
