/*
 * Backs a ViewPager with its own page list and turns ViewPager callbacks into RxJava streams:
 * scroll-state codes and (page, position) pairs go into PublishSubjects exposed as hidden
 * Observables. The subclass creates the adapter provider lazily on first use. updatePages replaces
 * the list, passes it to the provider, reattaches the adapter and then reports the starting
 * selection.
 */
package com.bytedance.creativex.teltador.preview.internal.base

import android.graphics.Color
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialPagerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import previewapi.MainPagerContract
import previewapi.PagerAdapterProvider
import app.pager.PagedView
import kotlin.math.max

abstract class BasePreviewMainPagerView<DATA>(innerViewPager: ViewPager) : BaseMaterialPagerView<DATA>(innerViewPager), MainPagerContract<DATA> {

    private val pages: MutableList<PagedView.Page<DATA>> = mutableListOf()

    private val pageSelectSubject: PublishSubject<Pair<PagedView.Page<DATA>, Int>> = PublishSubject.create()

    private val pageStateChangedSubject: PublishSubject<Int> = PublishSubject.create()

    private val lazyPagerAdapter = lazy { createPagerAdapter() }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            pageStateChangedSubject.onNext(state)
        }

        override fun onPageSelected(position: Int) {
            // Positions outside the current list emit nothing.
            pages.getOrNull(position)?.let { it to position }?.also(pageSelectSubject::onNext)
        }
    }

    init {
        innerViewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun setBackgroundAlpha(alpha: Float) {
        // Scales alpha to a 0–255 black overlay, so 0.5 gives 127; negative alpha is held at 0.
        val a = max(0, (255 * alpha).toInt())
        getViewPager().setBackgroundColor(Color.argb(a, 0, 0, 0))
    }

    override fun observeSelectedPage(): Observable<Pair<PagedView.Page<DATA>, Int>> {
        return pageSelectSubject.hide()
    }

    protected abstract fun createPagerAdapter(): PagerAdapterProvider<PagedView.Page<DATA>>

    override fun getPagerAdapter(): PagerAdapter {
        return lazyPagerAdapter.value.getPagerAdapter()
    }

    override fun getItems(): List<PagedView.Page<DATA>> {
        // Returns the live backing list, so later updatePages calls show through it.
        return pages
    }

    override fun getPageStateChangedObservable(): Observable<Int> {
        return pageStateChangedSubject.hide()
    }

    override fun updatePages(pages: List<PagedView.Page<DATA>>, pageIndex: Int) {
        this.pages.clear()
        this.pages.addAll(pages)
        // The provider gets this same list instance, not a copy made here.
        lazyPagerAdapter.value.setItems(this.pages)
        getViewPager().run {
            // Detaching first makes ViewPager drop its current page views before the same adapter
            // is set again.
            if (adapter != null) {
                adapter = null
            }
            adapter = getPagerAdapter()
            when {
                pageIndex > 0 -> setCurrentItem(pageIndex)
                // Index 0 is already current after reattaching, so selecting it would fire no
                // callback; the listener is called by hand instead. A negative index emits
                // nothing.
                pageIndex == 0 -> pageChangeListener.onPageSelected(0)
            }
        }
    }

}
