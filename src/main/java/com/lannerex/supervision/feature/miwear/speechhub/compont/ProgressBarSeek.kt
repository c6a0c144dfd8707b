/*
 * Converts the pointer's x position during a drag into a fraction of the input area's width for
 * onValueChange.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 拖动时把触点横坐标换算成 0~1 的进度
 */
internal class ProgressBarSeek(private val scope: PointerInputScope, private val onValueChange: (Float) -> Unit) :
    (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        val newPosition = change.position.x / scope.size.width
        // Drags past either edge are clamped, so x = 150 on a width of 100 gives 1.5 and is sent
        // as 1.
        onValueChange(newPosition.coerceIn(0f, 1f))
    }
}
