/*
 * Installs a bottom-sheet behavior on the target view and turns its state changes into a stream of
 * events. When `withBehavior` is true, the target gets a hideable sheet behavior wired to the view
 * pager. The sheet's callback pushes DRAGGING, PRE_CLOSE and CLOSED into a shared subject, which
 * callers read through `getEvents`. `setActive` drives the sheet's state, and `isDragging` reads
 * it. Without a behavior, `setActive` does nothing and `isDragging` returns true, since null never
 * equals 5.
 */
package com.bytedance.creativex.teltador.view.internal.main

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.view.internal.IMediaSelectDragCloseView
import com.bytedance.creativex.teltador.view.internal.IMediaSelectDragCloseView.Event
import com.ss.android.ugc.tools.view.widget.ViewPagerBottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class MediaSelectDragCloseView(
    target: View,
    viewPager: ViewPager,
    withBehavior: Boolean
) : IMediaSelectDragCloseView {
    /**
     * A publish subject, so subscribers receive only events emitted after they subscribe.
     */
    private val eventSubject = PublishSubject.create<Event>()
    private val behavior = if (withBehavior) {
        ViewPagerBottomSheetBehavior<View>(target.context).also {
            (target.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = it
            // This is posted because `behavior` is not yet assigned inside `also`, and because the
            // measured height is only valid after layout; by the time the post runs, construction
            // has finished.
            target.post { applyPeekHeight(this, target) }
            it.setHideable(true)
            it.setupViewPager(viewPager)
            it.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // dragging
                        1 -> {
                            eventSubject.onNext(Event.DRAGGING)
                        }
                        // hidden
                        5 -> {
                            eventSubject.onNext(Event.CLOSED)
                        }
                    }
                }

                override fun onPreHiding(bottomSheet: View) {
                    eventSubject.onNext(Event.PRE_CLOSE)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    } else null

    // true unless the sheet is hidden (state 5)
    override fun isDragging(): Boolean =
        behavior?.state != 5

    override fun setActive(active: Boolean) {
        // 3: expanded, 5: hidden
        behavior?.state = if (active) 3
        else 5
    }

    /**
     * `hide()` stops callers from casting back to the subject and emitting events themselves.
     */
    override fun getEvents(): Observable<Event> =
        eventSubject.hide()

    companion object {
        private fun applyPeekHeight(view: MediaSelectDragCloseView, target: View) {
            // The peek height equals the target's full measured height.
            view.behavior!!.setPeekHeight(target.measuredHeight)
        }
    }
}
