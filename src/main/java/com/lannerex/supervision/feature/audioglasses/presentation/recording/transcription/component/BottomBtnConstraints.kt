package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

// 底部按钮：底部对齐父布局，水平居中
private object BottomBtnConstraints : (ConstrainScope) -> Unit {
    /**
     * Start and end both link to the parent, so the button is centered horizontally.
     */
    override fun invoke(c: ConstrainScope) {
        c.bottom.linkTo(c.parent.bottom, margin = SizeTokens.dpSize36)
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
    }
}
