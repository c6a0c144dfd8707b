/*
 * Drag-end callback that reports false to onDraggingChange, taking the progress bar out of
 * dragging state.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

/**
 * 拖动结束时通知进度条退出拖动状态
 */
internal class ProgressBarDragEnd(private val onDraggingChange: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onDraggingChange(false)
    }
}
