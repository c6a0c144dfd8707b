/*
 * Constraint block that anchors an element to the parent's top and start edges; it sets no end or
 * bottom link, so the element is neither stretched nor centered.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.constraintlayout.compose.ConstrainScope

// 对齐父布局的顶部和起始边
private object TemplateListConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
