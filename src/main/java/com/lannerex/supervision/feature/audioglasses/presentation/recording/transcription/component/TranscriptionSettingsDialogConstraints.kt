/*
 * Constraint block anchoring an element to the parent's top and start edges; with no opposite
 * links, it keeps its own measured size.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.constraintlayout.compose.ConstrainScope

// 对齐父布局的顶部和起始边
private object TranscriptionSettingsDialogConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
