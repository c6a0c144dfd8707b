/*
 * Stateless constraint block that pins a composable to the parent's top, start and end. It sets no
 * bottom or size, so the default wrap-content height applies.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope

internal object NormalRecordingListFragmentContentView121 : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        
    }
    
}
