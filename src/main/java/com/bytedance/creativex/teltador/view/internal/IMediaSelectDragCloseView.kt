/*
 * Contract for a drag-to-close view that reports whether it is dragging, can be switched active,
 * and streams drag and close events.
 */
package com.bytedance.creativex.teltador.view.internal

import io.reactivex.Observable

interface IMediaSelectDragCloseView {
    fun isDragging(): Boolean
    fun getEvents(): Observable<Event>

    fun setActive(active: Boolean)

    enum class Event {
        DRAGGING,
        PRE_CLOSE,
        CLOSED
    }
}
