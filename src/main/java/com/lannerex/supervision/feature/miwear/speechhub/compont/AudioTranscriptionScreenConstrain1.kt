package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Spans the full parent width and sits flush with the top, with no margins.
 */
internal object AudioTranscriptionScreenConstrain1 : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            val parent = this.parent
            top.linkTo(parent.top)
            val parent2 = this.parent
            start.linkTo(parent2.start)
            val parent3 = this.parent
            end.linkTo(parent3.end)
        }
    }
}
