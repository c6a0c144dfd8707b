/*
 * Turns a finger drag over a RecyclerView into selection of every row it crosses. setupWith
 * attaches the listener and the list whose indices bound the selectable positions. Drag mode
 * starts from activeDragSelect, or from a move that follows a down inside the slide area. While it
 * is active, onInterceptTouchEvent claims the gesture, onTouchEvent selects the rows under the
 * finger, and up or cancel ends it. The passed set makes each position reach the callback once per
 * drag.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag selection over a RecyclerView: after [activeDragSelect] (a long press), or a touch that
 * starts inside the slide area, every row the finger passes is handed to the callback once.
 */
class DragSelectTouchHelper(private val callback: AdvanceCallback<*>) : RecyclerView.OnItemTouchListener {

    abstract class AdvanceCallback<T>(val mode: Mode) {
        enum class Mode { ToggleAndKeep }

        open fun onSelectStart(index: Int) {}
        abstract fun currentSelectedId(): MutableSet<T>
        abstract fun getItemId(index: Int): T
        abstract fun updateSelectState(index: Int, isSelected: Boolean): Boolean
    }

    private var recyclerView: RecyclerView? = null
    private var data: List<Any> = emptyList()
    private var slideStart = 0
    private var slideEnd = 0
    private var allowDragInSlideState = false
    private var active = false
    private var inSlide = false
    /**
     * Positions already handed to the callback during the current drag.
     */
    private val passed = mutableSetOf<Int>()

    fun setSlideArea(startDp: Int, endDp: Int): DragSelectTouchHelper {
        slideStart = startDp
        slideEnd = endDp
        return this
    }

    fun setAllowDragInSlideState(allow: Boolean): DragSelectTouchHelper {
        allowDragInSlideState = allow
        return this
    }

    fun setupWith(recyclerView: RecyclerView, data: List<Any>) {
        this.recyclerView?.removeOnItemTouchListener(this)
        this.recyclerView = recyclerView
        this.data = data
        recyclerView.addOnItemTouchListener(this)
    }

    fun activeDragSelect(position: Int) {
        active = true
        passed.clear()
        callback.onSelectStart(position)
        select(position)
    }

    fun deactivate() {
        active = false
        inSlide = false
        passed.clear()
    }

    fun exitSelectMode() = deactivate()

    private fun select(position: Int) {
        // Out-of-range positions are ignored, and add returns false for a position already passed,
        // so moving back over a row does not report it again.
        if (position !in data.indices || !passed.add(position)) return
        callback.updateSelectState(position, true)
    }

    private fun positionAt(rv: RecyclerView, e: MotionEvent): Int {
        val child = rv.findChildViewUnder(e.x, e.y) ?: return RecyclerView.NO_POSITION
        return rv.getChildAdapterPosition(child)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && !active && allowDragInSlideState) {
            val density = rv.resources.displayMetrics.density
            // The slide area is given in dp and compared against pixels: with density 3 and an
            // area of 0..40, a down at x=100 px counts because 100 ≤ 120.
            inSlide = e.x >= slideStart * density && e.x <= slideEnd * density
        }
        if (inSlide && !active && e.actionMasked == MotionEvent.ACTION_MOVE) {
            val position = positionAt(rv, e)
            if (position != RecyclerView.NO_POSITION) activeDragSelect(position)
        }
        // Returning true hands the rest of the gesture to onTouchEvent instead of the rows.
        return active
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val position = positionAt(rv, e)
                if (position != RecyclerView.NO_POSITION) select(position)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> deactivate()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
