/*
 * Drag-start callback that ignores the touch offset and reports true to onDraggingChange.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.geometry.Offset

/**
 * 拖动开始时通知进度条进入拖动状态
 */
internal class ProgressBarDragStart(
    private val onDraggingChange: (Boolean) -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onDraggingChange(true)
    }
}
