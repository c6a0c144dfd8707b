/*
 * Publishes a section label for the list's top item: on each scroll it finds the first visible
 * adapter position, maps it through sectionTextMapper and pushes the text.
 */
package com.bytedance.creativex.mediaimport.view.internal.scroller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.pager.TextSource
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ListSectionIndexer(
    recyclerView: RecyclerView,
    private val sectionTextMapper: (Int) -> CharSequence
) : RecyclerView.OnScrollListener(), TextSource {
    private val sectionTextSubject = PublishSubject.create<CharSequence>()

    init {
        recyclerView.addOnScrollListener(this)
    }

    /**
     * A staggered grid reports the first span's position, and unknown managers fall back to 0;
     * LinearLayoutManager returns NO_POSITION (-1) when nothing is visible.
     */
    private fun findFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int = when (layoutManager) {
        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null)[0]
        else -> 0
    }

    /**
     * Repeated labels are dropped, so observers see only changes of section.
     */
    override fun observeText(): Observable<CharSequence> = sectionTextSubject.hide().distinctUntilChanged()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = findFirstVisiblePosition(recyclerView.layoutManager)
        val sectionText = sectionTextMapper(position)
        sectionTextSubject.onNext(sectionText)
    }
}
