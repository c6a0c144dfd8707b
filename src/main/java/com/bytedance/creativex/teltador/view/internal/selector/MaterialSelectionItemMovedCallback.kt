/*
 * Turns drag gestures on a RecyclerView into a stream of ItemDragEvent values and, when enabled,
 * scales dragged items with the supplied or default animators. createTouchCallback always returns
 * the same lazily created callback, and observeActions exposes the events. The callback emits a
 * drag event when an item is picked up and a move event for each swap. Once the item is let go, it
 * emits a release event with the overall start and end, tracked in fromPosition and toPosition
 * between onMove and clearView.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import android.graphics.Canvas
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.pager.ItemDragEvent
import app.pager.TouchHelperSource

/**
 * Item touch source for the material selector list.
 *
 * @param enabled       FALSE by default, this value controls whether
 *                      [MaterialSelectorItemTouchCallback.onChildDraw] runs the drag animations
 * @param dragStartAnimatorProvider Callback when be dragged
 * @param dragEndAnimatorProvider   Callback when released
 */
class MaterialSelectionItemMovedCallback(
    private val enabled: Boolean = false,
    dragStartAnimatorProvider: ((RecyclerView.ViewHolder, Long) -> ViewPropertyAnimator)? = null,
    dragEndAnimatorProvider: ((RecyclerView.ViewHolder, Long) -> ViewPropertyAnimator)? = null
) : TouchHelperSource {
    private val touchSubject: PublishSubject<ItemDragEvent> = PublishSubject.create()
    /**
     * The default start animator enlarges the item to 1.2 times its size over the given duration;
     * the default end animator restores the scale and clears any translation.
     */
    private val dragStartAnimatorProvider = dragStartAnimatorProvider
        ?: { viewHolder, duration ->
            viewHolder.itemView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(duration)
        }
    private val dragEndAnimatorProvider = dragEndAnimatorProvider
        ?: { viewHolder, duration ->
            viewHolder.itemView.animate().scaleX(1f).scaleY(1f)
                .translationX(0f).translationY(0f)
                .setDuration(duration)
        }
    private val itemTouchCallback by lazy { MaterialSelectorItemTouchCallback() }

    private fun emitSelected(position: Int) {
        touchSubject.onNext(ItemDragEvent.ItemDrag(position))
    }

    private fun emitMoved(from: Int, to: Int) {
        touchSubject.onNext(ItemDragEvent.ItemMoved(from, to))
    }

    private fun emitCleared(from: Int, to: Int) {
        touchSubject.onNext(ItemDragEvent.ItemReleased(from, to))
    }

    override fun observeActions(): Observable<ItemDragEvent> {
        // hide() hands out the subject only as an Observable, so callers cannot push events into
        // it.
        return touchSubject.hide()
    }

    override fun createTouchCallback(): ItemTouchHelper.Callback {
        return itemTouchCallback
    }

    inner class MaterialSelectorItemTouchCallback : ItemTouchHelper.Callback() {

        /**
         * Set when the grow animation starts, so it runs once per drag and the shrink animation
         * runs only after it.
         */
        private var animating = false

        /**
         * -1 means no drag is being tracked; otherwise this is the adapter position where the
         * current drag began.
         */
        private var fromPosition = -1

        private var toPosition = -1

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            holder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
                        or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            from: RecyclerView.ViewHolder,
            to: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = from.adapterPosition
            val toPosition = to.adapterPosition
            // The first move of a drag records both ends; later moves extend the end only when
            // they continue from the last recorded target, e.g. moves 2→3 then 3→4 leave 2 and 4.
            if (this.fromPosition == -1) {
                this.fromPosition = fromPosition
                this.toPosition = toPosition
            } else if (fromPosition == this.toPosition) {
                this.toPosition = toPosition
            }
            emitMoved(fromPosition, toPosition)
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (fromPosition != -1 && toPosition != -1) {
                val fromPosition = this.fromPosition
                val toPosition = this.toPosition
                // A drag that ends where it started emits no release event; both fields are reset
                // either way, so the next drag starts fresh.
                if (fromPosition != toPosition) {
                    emitCleared(fromPosition, toPosition)
                }
                this.fromPosition = -1
                this.toPosition = -1
            }
            super.clearView(recyclerView, viewHolder)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Emits only on pickup; the idle transition on release is skipped.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                emitSelected(viewHolder.adapterPosition)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            var dy = dY
            // Half of the extra height the item gains when scaled by 1.25, keeps it inside the list
            val scaleOffset = viewHolder.itemView.height * 0.25 / 2
            // Estimates the edges of the item scaled by 1.25 after this offset and clamps dy so
            // that neither edge leaves the list; e.g. height 100, top 10 and dY -20 give topY
            // -22.5, so dy becomes 2.5.
            val topY = viewHolder.itemView.top - scaleOffset + dy
            val bottomY = viewHolder.itemView.height * 1.25f + topY
            if (topY < 0.0) dy = -(viewHolder.itemView.top - scaleOffset).toFloat()
            else if (bottomY > recyclerView.height) dy =
                (recyclerView.height - (viewHolder.itemView.bottom + scaleOffset)).toFloat()

            if (enabled) {
                // The grow animation starts on the first active drag frame and skips the default
                // drawing for that frame; later active frames fall to the else branch.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive && !animating) {
                    animating = true
                    dragStartAnimatorProvider(
                        viewHolder,
                        getAnimationDuration(recyclerView, 8, dX, dy)
                    ).start()
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isCurrentlyActive) {
                    // On release the shrink animation runs once and clears the flag; inactive drag
                    // frames skip the default drawing.
                    if (animating) {
                        animating = false
                        dragEndAnimatorProvider(
                            viewHolder,
                            getAnimationDuration(recyclerView, 8, dX, dy)
                        ).start()
                    }
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dy, actionState, isCurrentlyActive)
                }
            } else {
                // With enabled false, the default drawing always runs with the clamped dy.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dy, actionState, isCurrentlyActive)
            }
        }

        /**
         * The movement flags allow no swipe directions, so there is nothing to handle here.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }
}
