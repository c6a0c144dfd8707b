package com.bytedance.creativex.teltador.view.internal

import io.reactivex.z_2

interface IMediaSelectDragCloseView {
    fun isDragging(): Boolean
    fun getEvents(): z_2<Event>

    fun setActive(active: Boolean)

    /**
     * Emitted through getEvents as a drag-to-close gesture advances.
     */
    enum class Event {
        DRAGGING,
        PRE_CLOSE,
        CLOSED
    }
}
