/*
 * Drives a tabbed ViewPager of media categories. updatePages stores the page list, rebuilds one
 * tab per page, splits the pages into runs of the same category class with one adapter per run,
 * and installs the shared concatenating adapter. Selecting a tab moves the pager and publishes the
 * page and its index through observeSelectedPage, while pager swipes update the tab layout. Each
 * tab also yields a callback that shows or hides its dot, and these callbacks travel with their
 * pages into the adapters.
 */
package com.bytedance.creativex.mediaimport.view.internal.pager

import android.view.View
import androidx.annotation.ColorInt
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialCategory
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.TypedCategory
import com.bytedance.creativex.teltador.repository.api.isImageOrVideo
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialPagerView
import com.bytedance.creativex.teltador.view.internal.pager.PagerAdapterProvider
import com.ss.android.ugc.aweme.shortvideo.sticker.widget.tablayout.TabLayout
import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.view.style.StyleTabItemView
import com.ss.android.ugc.tools.view.widget.setTabModeWithTabCount
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import resources.R
import app.pager.PagedView

open class MediaSelectMainPagerView(
    innerViewPager: ViewPager,
    private val innerTabLayout: TabLayout,
    private val localMediaAdapterCreator: (List<Pair<PagedView.Page<MaterialCategory>, LoadStateSubscriber>>) -> PagerAdapter,
    private val extraAdapterCreator: (List<Pair<PagedView.Page<TypedCategory<*>>, LoadStateSubscriber>>) -> PagerAdapter? = { null },
    tabStyleProvider: ((TabStyle) -> Unit)? = null
) : BaseMaterialPagerView<MaterialCategory>(innerViewPager), PagedView<MaterialCategory> {
    open class TabStyle(
        @ColorInt var dotColor: Int = CukaieManifest.getAppContext().resources.getColor(R.color.tools_std_primary),
        var boldOnSelection: Boolean = true,
        var showDot: Boolean = true,
    )

    @Suppress("UNCHECKED_CAST")
    private val concatPagerAdapter: PagerAdapterProvider<PagerAdapter> by lazy { createConcatPagerAdapter() as PagerAdapterProvider<PagerAdapter> }

    private val pages: MutableList<PagedView.Page<MaterialCategory>> = mutableListOf()

    // Emits only for tab selections whose position lies inside the current page list.
    private val pageSelectSubject: PublishSubject<Pair<PagedView.Page<MaterialCategory>, Int>> = PublishSubject.create()

    protected val tabStyle = TabStyle()

    init {
        // Runs before any tab exists, so the provider's changes apply to every tab built later.
        tabStyleProvider?.invoke(tabStyle)
        // Keeps the tab indicator in step when the pager is swiped.
        innerViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(innerTabLayout))
        innerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab, smoothScroll: Boolean) {
                val position = tab.position
                // Positions outside the page list are ignored: the pager is not moved and nothing
                // is emitted.
                getItems().getOrNull(position)?.let {
                    setCurrentItem(position, true)
                    pageSelectSubject.onNext(it to position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun observeSelectedPage(): Observable<Pair<PagedView.Page<MaterialCategory>, Int>> {
        return pageSelectSubject.hide()
    }

    override fun updatePages(pages: List<PagedView.Page<MaterialCategory>>, selectPageIndex: Int) {
        this.pages.run {
            clear()
            addAll(pages)
        }
        // Tabs are built before the adapters because each tab's dot callback is handed to the
        // adapter of its page.
        var tabCallbacks = createTabs(selectPageIndex)
        updateAdapters(pages, tabCallbacks)

        // Detaching before reattaching makes the pager discard its current pages and populate
        // again from the rebuilt adapter items.
        if (innerViewPager.adapter != null) {
            innerViewPager.adapter = null
        }
        innerViewPager.adapter = concatPagerAdapter.adapter
        // An index of 0 or below leaves the pager at whatever position it takes when the adapter
        // is set.
        if (selectPageIndex > 0) {
            innerViewPager.currentItem = selectPageIndex
        }
    }

    override fun getItems(): List<PagedView.Page<MaterialCategory>> = pages

    override fun getPagerAdapter(): PagerAdapter = concatPagerAdapter.adapter

    private fun createTabs(selectPageIndex: Int): List<(Boolean) -> Unit> {
        // With exactly one page and showDot on, the tab row is hidden; in every other case it is
        // shown.
        if (getItems().size == 1 && tabStyle.showDot) {
            innerTabLayout.visibility = View.GONE
        } else {
            innerTabLayout.visibility = View.VISIBLE
        }

        innerTabLayout.removeAllTabs()
        innerTabLayout.setTabModeWithTabCount(getItems().size)

        return getItems().mapIndexed { index, page ->
            val (itemView, callback) = createTabView(page)
            var tabItem = innerTabLayout.newTab().setCustomView(itemView)
            // When selectPageIndex is above 0, the matching tab is added as selected; otherwise
            // addTab uses the tab layout's default selection.
            if (selectPageIndex > 0) {
                innerTabLayout.addTab(tabItem, index == selectPageIndex)
            } else {
                innerTabLayout.addTab(tabItem)
            }
            // Clicking the custom view moves the pager straight to this tab's index.
            itemView.setOnClickListener {
                setCurrentItem(index, true)
            }
            // The returned callbacks line up index by index with getItems().
            callback
        }

    }

    /**
     * Each pair of [MaterialCategory] category is paired to a loadStateCallback
     */
    private fun updateAdapters(
        pages: List<PagedView.Page<MaterialCategory>>,
        tabCallbacks: List<(Boolean) -> Unit>
    ) {
        // Each page needs exactly one tab callback; a size mismatch throws
        // IllegalArgumentException.
        require(pages.size == tabCallbacks.size)

        val (localMediaPages, extraPages) = kotlin.run {
            val localMediaList = mutableListOf<PagedView.Page<MaterialCategory>>()
            val extraList = mutableListOf<PagedView.Page<MaterialCategory>>()
            pages.forEach {
                if (it.getPageData().isImageOrVideo()) {
                    localMediaList.add(it)
                } else {
                    extraList.add(it)
                }
            }

            Pair(localMediaList, extraList)
        }

        run {
            // Two image or video pages with the same categoryType collapse into one set entry, so
            // the set holds 1 entry against 2 pages and require throws.
            val localMediaCategories = localMediaPages.map { it.getPageData().categoryType }.toHashSet()
            require(localMediaCategories.size == localMediaPages.size) {
                "duplicated local media category types found in ${localMediaPages.map { it.getPageData().categoryType }}"
            }
        }

        val localCategoryList = pages.zip(tabCallbacks)

        // Consecutive pages whose categories share a class are grouped into one adapter
        val operatedSplitList = mutableListOf<Pair<MaterialCategory, MutableList<Pair<PagedView.Page<MaterialCategory>, LoadStateSubscriber>>>>()
        // Example: page data classes A, A, B, A give three groups (A with two pages, B with one, A
        // with one), each keyed by the data of its first page.
        localCategoryList.forEach {
            val firstClass = it.first.getPageData()::class
            if (operatedSplitList.isNotEmpty()) {
                val lastClass = operatedSplitList.last().first::class
                if (firstClass == lastClass) {
                    operatedSplitList.last().second.add(it)
                } else {
                    val category = mutableListOf<Pair<PagedView.Page<MaterialCategory>, LoadStateSubscriber>>()
                    category.add(it)
                    operatedSplitList.add(it.first.getPageData() to category)
                }
            } else {
                val category = mutableListOf<Pair<PagedView.Page<MaterialCategory>, LoadStateSubscriber>>()
                category.add(it)
                operatedSplitList.add(it.first.getPageData() to category)
            }
        }

        val adapters = mutableListOf<PagerAdapter>().apply {
            operatedSplitList.forEach {
                // Because this when is used as an expression, it must cover every MaterialCategory
                // subtype. BuiltInMaterialCategory runs go to localMediaAdapterCreator and
                // TypedCategory runs go to extraAdapterCreator.
                val adapter = when (it.first) {
                    is BuiltInMaterialCategory -> localMediaAdapterCreator.invoke(it.second)
                    is TypedCategory<*> -> extraAdapterCreator.invoke(it.second as List<Pair<PagedView.Page<TypedCategory<*>>, (Boolean) -> Unit>>)
                }
                // A null adapter, which the default extraAdapterCreator returns, adds nothing for
                // that run.
                adapter?.let { add(it) }
            }
        }

        // Adapters are handed over in page order, one per run.
        concatPagerAdapter.setItems(adapters)
    }

    // Returns the tab view and a callback that shows the dot when passed true and hides it when
    // passed false; the dot starts hidden.
    protected open fun createTabView(pageData: PagedView.Page<MaterialCategory>): Pair<View, (Boolean) -> Unit> {
        val context = innerViewPager.context
        val view = StyleTabItemView(context).apply {
            setText(pageData.getPageName())
            showOrHideDotView(false)
            setOnlyBoldOnSelection(tabStyle.boldOnSelection)
            // Colors come from the tab layout's selected and empty states when it has text colors,
            // falling back to the media tab color resources.
            if (innerTabLayout.tabTextColors != null) {
                setSelectColor(innerTabLayout.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), CukaieManifest.getAppContext().resources.getColor(R.color.tools_media_tab_text_selected)))
                setUnSelectColor(innerTabLayout.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_empty), CukaieManifest.getAppContext().resources.getColor(R.color.tools_media_tab_text_unselected)))
            } else {
                setSelectColor(CukaieManifest.getAppContext().resources.getColor(R.color.tools_media_tab_text_selected))
                setUnSelectColor(CukaieManifest.getAppContext().resources.getColor(R.color.tools_media_tab_text_unselected))
            }
            setDotColor(tabStyle.dotColor)
        }
        return view to { isOn: Boolean -> view.showOrHideDotView(isOn) }
    }

    // Called once, lazily, through concatPagerAdapter; an override must return a provider whose
    // adapter is a PagerAdapter.
    protected open fun createConcatPagerAdapter(): PagerAdapterProvider<*> {
        return ConcatPagerAdapter()
    }
}
