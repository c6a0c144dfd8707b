/*
 * Turns the ViewPager's scroll-state changes into an Observable of booleans: the listener added at
 * construction watches each transition, and a drag that comes to rest on the first or last page
 * pushes a value into the subject that observeEnabled exposes.
 */
package com.bytedance.creativex.teltador.view.internal.pager

import androidx.viewpager.widget.ViewPager
import app.pager.EnabledSource
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ViewPagerEdgeReachedReporter(viewPager: ViewPager) : EnabledSource {

    private val subject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Only a direct DRAGGING-to-IDLE step counts, so a drag that passes through SETTLING
            // emits nothing.
            private var lastScrollState: Int = 0

            // Emits true when a drag settles on the first page, false when it settles on the last one.
            override fun onPageScrollStateChanged(state: Int) {
                // With no adapter it returns before lastScrollState is updated, so the earlier
                // state is kept.
                val adapterCount = viewPager.adapter?.count ?: return
                val currentItem = viewPager.currentItem
                when {
                    lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && currentItem == 0 -> {
                        relayEdge(true)
                    }
                    // With a single page, index 0 matches the first branch, so only true is
                    // emitted.
                    lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && currentItem == adapterCount - 1 -> {
                        relayEdge(false)
                    }
                }
                lastScrollState = state
            }
        })
    }

    private fun relayEdge(isInAlbumTab: Boolean) {
        subject.onNext(isInAlbumTab)
    }

    override fun observeEnabled(): Observable<Boolean> {
        // hide() keeps callers from casting back to the subject and pushing their own values.
        return subject.hide()
    }
}
