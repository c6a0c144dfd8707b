/*
 * Streams scroll start and end events, each noting whether the drag handle caused it, plus a
 * separate stream of drag-handle progress values.
 */
package app.pager

import io.reactivex.Observable

/**
 * 滚动状态事件接口
 */
interface ScrollEvents {
    // 滚动状态监听，@see [ScrollEvent]
    fun scrollStates(): Observable<ScrollEvent>
    // 拖动滑块进度监听
    fun dragProgress(): Observable<Float>

    sealed class ScrollEvent {
        data class ScrollStart(val isHandleDragging: Boolean) : ScrollEvent()
        data class ScrollEnd(val isHandleDragging: Boolean) : ScrollEvent()
    }
}
