package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.constraintlayout.compose.ConstrainScope

// 对齐父布局的顶部和起始边
private object TemplateListConstraints : (ConstrainScope) -> Unit {
    /**
     * Only top and start are linked, pinning it to the top-start corner.
     */
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(c.parent.top)
        c.start.linkTo(c.parent.start)
    }
}
