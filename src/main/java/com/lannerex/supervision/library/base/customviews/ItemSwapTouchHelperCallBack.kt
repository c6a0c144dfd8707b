/*
 * Wraps an OnItemTouchCallbackListener as an ItemTouchHelper callback for RecyclerView
 * drag-to-reorder and swipe. The listener must be non-null at construction and is queried once for
 * the list-wide drag and swipe switches. It is then queried per position while a gesture runs.
 * getMovementFlags picks drag and swipe directions from the layout manager and records whether the
 * touched position may move, which isLongPressDragEnabled then reads. Moves reach the listener's
 * onMove only when both positions are movable, and swipes and completed moves are forwarded with
 * the adapter position.
 */
package com.lannerex.supervision.library.base.customviews

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannerex.supervision.library.base.AppResources.ColorResources

/**
 * ItemTouchHelper.Callback 预处理统一类
 *
 */
class ItemSwapTouchHelperCallBack(onItemTouchCallbackListener: OnItemTouchCallbackListener?) :
    ItemTouchHelper.Callback() {

    /**
     * A null listener fails here with a NullPointerException, so every later call can use the
     * listener without null checks.
     */
    private val listener: OnItemTouchCallbackListener = onItemTouchCallbackListener
        ?: throw NullPointerException("OnItemTouchCallbackListener is null")

    /**
     * Only onMove must be implemented; by default every position is movable, drag is off and swipe
     * is on.
     */
    interface OnItemTouchCallbackListener {
        /**
         * 当Item交换位置时候调用
         */
        fun onMove(fromPosition: Int, toPosition: Int): Boolean

        /**
         * 当Item移动位置时候调用
         */
        fun onItemMoved(
            recyclerView: RecyclerView?,
            fromViewHolder: RecyclerView.ViewHolder?,
            fromPos: Int,
            toViewHolder: RecyclerView.ViewHolder?,
            toPos: Int,
            x: Int,
            y: Int
        ) {

        }

        /**
         * 当Item滑动后调用
         * @param position 当前滑动的 item 位置所属位置
         */
        fun onItemSwiped(position: Int) {

        }

        /**
         * 当前位置是否可以移动
         * @param position 当前位置
         * @return 是否可以移动
         */
        fun isPositionMovable(position: Int) = true


        /**
         * 当前整个列表可否拖动
         * @return 是否可以拖动
         */
        fun isDragEnabled() = false


        /**
         * 当前整个列表可否横向拖动，即是否支持左滑和右滑
         * @return 是否可以拖动
         */
        fun isSwipeEnabled() = true
    }


    /**
     * 是否可以拖动，不一定是长按，但是因为这个是拖动的总开关。
     */
    private val dragEnabled = this.listener.isDragEnabled()

    /**
     * 是否可以横向拖动，即左右滑
     */
    private val swipeEnabled = this.listener.isSwipeEnabled()

    /**
     * 是否可移动
     */
    private var canMoveCurrent = true

    /**
     * 是否清理 view
     */
    private var viewCleared = false

    /**
     * Marks that the dragged or swiped view has been released so that the next onChildDraw can
     * reset the flag.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        viewCleared = true
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * Returns the packed directions for this holder; directions a holder does not get cannot be
     * used to drag or swipe it.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val position = viewHolder.adapterPosition
        // When drag is off, canMoveCurrent keeps its last value, but isLongPressDragEnabled
        // returns false anyway. It holds the answer for the most recently queried holder only.
        if (this.dragEnabled) {
            // 如果可拖拽则将canMoveCurrent改成此位置是否能移动
            canMoveCurrent = listener.isPositionMovable(position)
        }
        // 这里直接写死上下左右拖动的标识
        val dragFlags: Int
        val swipeFlags: Int
        val layoutManager = recyclerView.layoutManager
        // Grids can be dragged in all four directions and never swiped, because a sideways swipe
        // would clash with sideways drags between columns.
        if (layoutManager is GridLayoutManager) {
            // 网格布局管理器情况
            dragFlags =
                ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
            swipeFlags = 0
        } else if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            when (linearLayoutManager.orientation) {
                // In a vertical list, reordering runs along the list while swiping runs across it.
                // The horizontal case below swaps the two.
                LinearLayoutManager.VERTICAL -> {
                    dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                }
                LinearLayoutManager.HORIZONTAL -> {
                    dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    swipeFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                }
                else -> {
                    dragFlags = 0
                    swipeFlags = 0
                }
            }
        } else {
            //TODO 暂时不支持其他类型的布局,如果需要，自己扩展
            swipeFlags = 0
            // Any other layout manager gets 0 for both, so its items can be neither dragged nor
            // swiped.
            dragFlags = swipeFlags
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * This is fixed at construction, so later changes to the listener's isSwipeEnabled have no
     * effect.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return this.swipeEnabled
    }

    /**
     * Long-press drag starts only if the list-wide switch is on and the last position checked in
     * getMovementFlags is movable.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return this.dragEnabled && this.canMoveCurrent
    }

    /**
     * The superclass first applies the dX/dY translation. In both branches the item background is
     * then set to transparent; the else branch also clears the flag set by clearView.
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (!viewCleared) {
            viewHolder.itemView.setBackgroundResource(ColorResources.transparent)
        } else {
            viewCleared = false
            viewHolder.itemView.setBackgroundResource(ColorResources.transparent)
        }
    }

    /**
     * Delegates unchanged to the default drawing over the children.
     */
    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * 当Item滑动后调用
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The adapter position is forwarded as is, including RecyclerView.NO_POSITION (-1) if the
        // holder is no longer bound.
        listener.onItemSwiped(viewHolder.adapterPosition)
    }

    /**
     * 当Item交换位置时候调用
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The && chain short-circuits, so the listener's onMove runs only when both ends are
        // movable. If it returns false, ItemTouchHelper does not call onMoved.
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition

        /**
         * 这里主要是根据[OnItemTouchCallbackListener.isPositionMovable]获取两个位置是否可移动
         * 需要 [OnItemTouchCallbackListener.onMove]  处理业务逻辑
         */
        return listener.isPositionMovable(fromPosition) && listener.isPositionMovable(toPosition) &&
                listener.onMove(fromPosition, toPosition)
    }

    /**
     * 当Item移动位置时候调用
     */
    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int, x: Int, y: Int
    ) {
        // The default behavior runs before the listener is told, so the listener sees the move
        // after the helper's own handling.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        listener.onItemMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }
}
