/*
 * A callback that writes the reported dragging flag into shared MutableState, so readers of
 * isDragging recompose when a drag starts or ends.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.compose.runtime.MutableState

private class PlayActionDragState(
    private val isDragging: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(dragging: Boolean) {
        isDragging.value = dragging
    }
}
