/*
 * Constraint block usable as a constrainAs argument because the object is a ConstrainScope
 * function; it keeps a fixed theme margin above the parent's bottom edge.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

// 底部按钮：底部对齐父布局，水平居中
private object BottomBtnConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = SizeTokens.dpSize36)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
