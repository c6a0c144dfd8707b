/*
 * Shows a grid of selectable media items in a RecyclerView and turns taps into content or selector
 * events for subscribers of observeContentState. A ViewConfig, filled once by the configure lambda
 * during construction, drives the layout, spacing, header and footer wrapping, the fast scroller,
 * empty-state text and how item holders are created and bound. Selection facts come from an
 * optional MediaSelectionManager: they are read while binding each item, and its LiveData streams
 * trigger partial or full rebinds. Positions pass through the header adapter in both directions,
 * so callers and decorations work with data indices while RecyclerView works with adapter indices.
 * initialize must run before use; it builds the decorations and scroller and starts observing
 * selection.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.MultiSelectStrategy
import com.bytedance.creativex.mediaimport.view.internal.scroller.ListScrollerView
import com.bytedance.creativex.mediaimport.view.internal.scroller.ListSectionIndexer
import com.bytedance.creativex.teltador.view.internal.scroller.NoOpScroller
import com.bytedance.creativex.mediaimport.view.internal.scroller.PauseImageLoadingScrollListener
import com.bytedance.creativex.teltador.view.internal.scroller.ScrollListener
import com.bytedance.creativex.teltador.view.internal.viewholder.MediaSelectViewHolder
import com.bytedance.creativex.teltador.widget.GridSpacingItemDecoration
import com.bytedance.creativex.teltador.widget.HeaderItemDecorationAdapterFactory
import com.bytedance.creativex.teltador.widget.createEmptyView
import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.utils.UIUtils
import com.ss.android.ugc.tools.view.widget.adapter.DataListAdapter
import com.ss.android.ugc.tools.view.widget.adapter.FooterRecyclerViewAdapter
import com.ss.android.ugc.tools.view.widget.adapter.HeaderRecyclerViewAdapter
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware
import com.ss.android.ugc.tools.view.widget.state.StateView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlin.math.roundToInt
import app.pager.DecorationWrapper
import app.pager.ItemDecorationProvider
import app.pager.ListenerHost
import app.pager.MediaListHolder
import app.pager.MediaSelectionManager
import app.pager.ScrollEvents
import app.pager.SelectedItemHolder
import app.pager.TextSource
import resources.R
import app.selection.ContentStateSource
import app.selection.ContentStateSource.ContentState

/**
 * Subclasses supply createItemViewHolder and bindItem; the selection manager, list holder and
 * selected-item holder may all be null, and each use of them falls back to a neutral default such
 * as NON_SELECTED, -1, or a click that always passes.
 */
abstract class BaseMediaSelectListView<DATA : Any>
@Suppress("UNCHECKED_CAST") constructor(
    context: Context,
    lifecycle: LifecycleOwner,
    protected val categoryType: CategoryKey,
    private val selectionManager: MediaSelectionManager<DATA>?,
    private val listHolder: MediaListHolder<DATA>?,
    private val selectedItemHolder: SelectedItemHolder<MaterialCategory>? = null,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
    configure: (ViewConfig<DATA>.() -> Unit)? = null,
) : BaseMediaCoreListView<DATA>(context, lifecycle, listHolder, parent, attachToParent) , ContentStateSource<DATA>{
    /**
     * Default constructor arguments are evaluated once at construction, so itemViewCacheSize takes
     * the default spanCount of 4 and keeps it. If configure later sets spanCount to 3,
     * itemViewCacheSize stays 4 unless it is set too.
     */
    open class ViewConfig<T> (
        var spanCount: Int = 4,
        var itemViewCacheSize: Int = spanCount,
        var scrollToTopOnInsert: Boolean = true,
        var waitForSelection: Boolean = true,
        var pauseImageLoading: Boolean = false,
        var fullRefreshThreshold: Int = 20,
        /** 是否为边缘保留间隔 */
        var includeEdge: Boolean = false,
        /** 相邻图片间的距离（水平和垂直都会应用） */
        @Dimension(unit = Dimension.DP)
        var spacing: Float = 1f,
        @Dimension(unit = Dimension.DP)
        var bottomSpacing: Float = 0f,
        @DrawableRes
        var backgroundResource: Int = 0,
        var scrollerEnabled: Boolean = false,
        var keepHeaderInScroll: Boolean = false,
        var scrollerConfigure: (ListScrollerView.ScrollerConfig.() -> Unit)? = null,
        var recycledViewPool: RecyclerView.RecycledViewPool? = null,
        var emptyTextProvider: ((CategoryKey) -> Int?)? = null,
        var aspectRatio: Double = 1.0,
        @Dimension(unit = Dimension.DP)
        var columnSpacing: Float = 1.5f,
        @Dimension(unit = Dimension.DP)
        var edgePadding: Float = 0f,
        var itemAnimator: RecyclerView.ItemAnimator? = DefaultItemAnimator(),
        var itemDecorationProvider: ItemDecorationProvider? = null,
        var decorationWrapper: DecorationWrapper? = null,
        var useSelectorClick: Boolean = true,
        var trySelectEnabled: Boolean = true,
        var hasHeader: Boolean = false,
        var headerSticky: Boolean = true,
        var headerFullSpan: Boolean = true,
        var headerViewCreator: ((parent: ViewGroup) -> RecyclerView.ViewHolder)? = null,
        var headerBinder: ( (holder: RecyclerView.ViewHolder) -> Boolean)? = null,
        var hasFooter: Boolean = false,
        var footerSticky: Boolean = true,
        var footerFullSpan: Boolean = true,
        var footerViewCreator: ((parent: ViewGroup) -> RecyclerView.ViewHolder)? = null,
        var footerBinder: ((holder: RecyclerView.ViewHolder) -> Boolean)? = null,
        var itemViewTypeProvider: ((position: Int, data: T) -> Int)? = null,
        var viewHolderCreator: ((parent: ViewGroup,
                                viewType: Int,
                                contentClickListener: (data: T, position: Int, state: MaterialSelectedState) -> Unit,
                                selectorClickListener: (data: T, position: Int, state: MaterialSelectedState) -> Unit) -> RecyclerView.ViewHolder)? = null,
        var bindInterceptor: ((holder: RecyclerView.ViewHolder, position: Int, data: T, state: BaseMediaViewHolder.SelectionState) -> Boolean)? = null,
        var config2Configure: (MediaSelectViewHolder.ViewHolderConfig.() -> Unit)? = null,

        var extraMaterialSourceConfigure: ExtraMaterialSourceConfigure = ExtraMaterialSourceConfigure(),
    ) {
        // A getter, so every read with no itemDecorationProvider builds a new
        // GridSpacingItemDecoration. Spacing and bottomSpacing are converted from dp to pixels
        // with the application context; for example, 1dp at density 3 becomes 3px.
        val resolvedItemDecoration: ItemDecorationProvider
            get() = itemDecorationProvider ?: GridSpacingItemDecoration(
                spanCount,
                UIUtils.dip2Px(CukaieManifest.getAppContext(), spacing).toInt(),
                includeEdge,
                UIUtils.dip2Px(CukaieManifest.getAppContext(), bottomSpacing).toInt()
            )

        // Falls back to a factory built from this same config, so header settings such as
        // hasHeader are read from the config that owns it.
        val resolvedDecorationWrapper: DecorationWrapper
            get() = decorationWrapper ?: HeaderItemDecorationAdapterFactory(this)
    }

    /**
     * Holds the empty-state text for categories other than ALL, VIDEO and IMAGE, and is consulted
     * only after emptyTextProvider gives null.
     */
    class ExtraMaterialSourceConfigure {
        var emptyTextProvider: (CategoryKey) -> Int = {
            R.string.tools_no_material_hint
        }
    }

    /**
     * Starts with every default and is changed only by the configure block in init, so subclasses
     * should read it after construction.
     */
    protected val viewConfig: ViewConfig<DATA> = ViewConfig()

    /**
     * Item size in pixels, computed in setupRecyclerView. It stays 0 until then, and
     * updateItemLayout applies whatever value it holds when a holder is created.
     */
    protected var itemWidth: Int = 0

    /**
     * Set only by getAdapter when hasHeader is true; the position mapping methods skip header
     * translation while it is null.
     */
    private var headerAdapter: HeaderRecyclerViewAdapter? = null

    private var footerAdapter: FooterRecyclerViewAdapter? = null

    /**
     * Used for content taps when useSelectorClick is false: it reports the tap without consulting
     * the selection manager.
     */
    private val contentClickListener: (data: DATA, indexInAll: Int, state: MaterialSelectedState) -> Unit =
        this::notifyContentClick

    /**
     * trySelect runs on every tap, even for items that are already selected. The event is emitted
     * when the item is already selected or trySelect accepts it, and with no manager every tap
     * passes.
     */
    private val selectableWrappedClickListener: (data: DATA, indexInAll: Int, state: MaterialSelectedState) -> Unit =
        { data, index, state ->
            val trySelectSuccess = selectionManager?.trySelect(data) ?: true
            if (state.isSelected || trySelectSuccess) {
                notifyContentClick(data, index, state)
            }
        }

    /**
     * Handed to every holder as the selector-tap path; unlike content taps, it also changes the
     * selection state.
     */
    private val selectorClickListener: (data: DATA, indexInAll: Int, state: MaterialSelectedState) -> Unit =
        this::notifySelectorClick

    private var scrollEvents: ScrollEvents? = null

    /**
     * A PublishSubject, so only subscribers present at the moment of a tap receive it; earlier
     * taps are not replayed.
     */
    private val clickSubject: Subject<ContentState<DATA>> = PublishSubject.create()

    /**
     * Runs after the property initializers above, so configure edits the already-created
     * viewConfig before any setup method reads it.
     */
    init {
        configure?.invoke(viewConfig)
    }

    /**
     * Given to item decorations so the index they receive is translated past a full-span header;
     * with a header that is not full span, indices pass through unchanged.
     */
    private val indexListener = object : ListenerHost.Listener {
        override fun adjustIndex(index: Int): Int {
            return if (viewConfig.hasHeader && viewConfig.headerFullSpan) {
                clampPosition(index)
            } else {
                index
            }
        }
    }

    // ------------------ Scrolling -----------------------

    protected open fun isReverseLayout(): Boolean {
        // GridLayoutManager extends LinearLayoutManager, so the grid made by createLayoutManager
        // is caught by the first cast and reports false there.
        return (recyclerView.layoutManager as? LinearLayoutManager)?.reverseLayout
            ?: (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.reverseLayout
            ?: false
    }

    /**
     * Maps a fast-scroller drag fraction to an adapter position. Example: 100 items at 0.374
     * rounds to 37, or to 63 in a reversed layout; 1.0 gives 100, which the clamp lowers to 99.
     */
    private fun scrollToProportion(proportion: Float) {
        val itemCount = dataAdapter.itemCount
        var selectedPosition = (itemCount * proportion).roundToInt()
        if (isReverseLayout()) {
            selectedPosition = itemCount - selectedPosition
        }
        selectedPosition = selectedPosition.coerceIn(0, itemCount.dec())
        // at the top, map the position through the header adapter
        if (selectedPosition == 0 && viewConfig.hasHeader && viewConfig.keepHeaderInScroll) {
            headerAdapter?.let { selectedPosition = it.positionToDelegate(selectedPosition) }
        }
        setPosition(selectedPosition)
    }

    /**
     * The returned ScrollEvents must expose dragProgress, which setupScroller subscribes to; the
     * default view is initialized before it is returned.
     */
    protected open fun createScrollerView(
        content: ViewGroup,
        recyclerView: RecyclerView
    ): ScrollEvents {
        return ListScrollerView(
            content,
            recyclerView,
            provideListSectionIndexer(recyclerView),
            imageLoadingSwitcher,
            viewConfig.scrollerConfigure,
        ).apply {
            initialize()
        }
    }

    /**
     * Runs only when scrollerEnabled; it needs contentView to be a ViewGroup for the cast to
     * succeed, and it keeps the scroller in scrollEvents.
     */
    private fun setupScroller() {
        if (viewConfig.scrollerEnabled) {
            createScrollerView(contentView as ViewGroup, recyclerView)
                .also {
                    it.dragProgress()
                        .subscribe({ progress -> scrollToProportion(progress) }, ONLY_DEBUG_ERROR_CONSUMER)
                    scrollEvents = it
                }
        }
    }

    /**
     * Added only when pauseImageLoading is set, and it shares the same lazy switcher as the
     * scroller view.
     */
    protected open fun createScrollListener(): RecyclerView.OnScrollListener? {
        return PauseImageLoadingScrollListener(imageLoadingSwitcher)
    }

    protected open fun provideImageLoadingSwitcher(): ScrollListener = NoOpScroller.INSTANCE

    /**
     * Lazy, so provideImageLoadingSwitcher is called at most once and the scroller view and the
     * scroll listener get the same instance.
     */
    protected val imageLoadingSwitcher: ScrollListener by lazy {
        provideImageLoadingSwitcher()
    }

    /**
     * By default, section labels come from sectionTextOf, which shows the raw position, for
     * example "12".
     */
    protected open fun provideListSectionIndexer(recyclerView: RecyclerView): TextSource {
        return ListSectionIndexer(recyclerView, this::sectionTextOf)
    }

    protected open fun sectionTextOf(position: Int): CharSequence {
        return position.toString()
    }

    // ------------------ Construct Adapters -----------------------

    protected open fun createDefaultHeaderHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DefaultInvisibleViewHolder(parent)
    }

    protected open fun createDefaultFooterHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DefaultInvisibleViewHolder(parent)
    }

    /**
     * Binds through bindItemHolder so that full and payload binds share the interceptor and
     * selection-state logic.
     */
    inner class MediaListAdapter : DataListAdapter<DATA>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItemHolder(holder, position, false)
        }

        /**
         * Any payload, such as the lock passed by refreshChangedItems, marks the bind as partial.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            bindItemHolder(holder, position, payloads.isNotEmpty())
        }

        private fun bindItemHolder(holder: RecyclerView.ViewHolder, position: Int, isPartLoad: Boolean) {
            val data = dataAdapter.getData(position)
            val state = createSelectionState(data, position, isPartLoad)
            // An interceptor returning true takes over binding completely; null or false lets
            // bindItem run.
            val intercepted = viewConfig.bindInterceptor?.invoke(holder, position, data, state)
            if (intercepted != true) {
                bindItem(holder, position, data, state)
            }
        }

        /**
         * The itemViewTypeProvider wins whenever it is set; resolveItemViewType, which returns 0
         * by default, is used only when there is no provider.
         */
        override fun getItemViewType(position: Int): Int {
            val data = dataAdapter.getData(position)
            return viewConfig.itemViewTypeProvider?.invoke(position, data)
                ?: resolveItemViewType(position, data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // With useSelectorClick, content taps are gated by trySelect; otherwise they are
            // always reported.
            val contentClickTransformer = if (viewConfig.useSelectorClick) {
                selectableWrappedClickListener
            } else {
                contentClickListener
            }
            val castedVh = viewConfig.viewHolderCreator?.invoke(
                parent, viewType, contentClickTransformer, selectorClickListener
            )
            val vh = castedVh ?: createItemViewHolder(
                parent, viewType, contentClickTransformer, selectorClickListener
            )
            // Every item holder, custom or built-in, is sized to itemWidth by itemWidth times
            // aspectRatio.
            updateItemLayout(vh.itemView)
            return vh
        }
    }

    protected open fun resolveItemViewType(position: Int, data: DATA): Int {
        return 0
    }

    protected abstract fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        contentClickListener: (data: DATA, indexInAll: Int, state: MaterialSelectedState) -> Unit,
        selectorClickListener: (data: DATA, indexInAll: Int, state: MaterialSelectedState) -> Unit,
    ): RecyclerView.ViewHolder

    protected abstract fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: DATA,
        state: BaseMediaViewHolder.SelectionState
    )

    /**
     * clampPosition converts the adapter index to a data index before emitting, so subscribers do
     * not see the header offset.
     */
    private fun notifyContentClick(data: DATA, indexInAll: Int, state: MaterialSelectedState) {
        clickSubject.onNext(
            ContentState.Content(
                data,
                clampPosition(indexInAll),
                state,
                categoryType
            )
        )
    }

    private fun notifySelectorClick(data: DATA, indexInAll: Int, state: MaterialSelectedState) {
        clickSubject.onNext(
            ContentState.Selector(
                data,
                clampPosition(indexInAll),
                state,
                categoryType
            )
        )
        // The event is emitted before changeSelectState, so subscribers see the tap while the old
        // selection state is still in place.
        selectionManager?.changeSelectState(data, state)
    }

    /**
     * Example: with itemWidth 266 and aspectRatio 1.5, the height is 399. Existing params are
     * changed in place only when they differ, and missing params are replaced with new ones.
     */
    private fun updateItemLayout(view: View) {
        val layoutParams = view.layoutParams
        val height = (itemWidth * viewConfig.aspectRatio).toInt()
        if (layoutParams != null) {
            if (layoutParams.width != itemWidth || layoutParams.height != height) {
                layoutParams.width = itemWidth
                layoutParams.height = height
            }
        } else {
            view.layoutParams = ViewGroup.LayoutParams(itemWidth, height)
        }
    }

    /**
     * Builds the per-bind snapshot from the manager, using NON_SELECTED, index -1, not preselected
     * and selectable when there is no manager.
     */
    protected open fun createSelectionState(
        data: DATA,
        position: Int,
        isPartial: Boolean
    ): BaseMediaViewHolder.SelectionState {
        val state = BaseMediaViewHolder.SelectionState.DefaultSelectionState(
            selectedState = selectionManager?.getSelectState(data) ?: MaterialSelectedState.NON_SELECTED,
            selectionIndex = selectionManager?.indexOf(data) ?: -1,
            partLoad = isPartial,
            preselected = selectionManager?.isItemSelected(data) ?: false,
            selectable = selectionManager?.isSelectable(data) ?: true,
        )
        // With trySelectEnabled, the trySelect result replaces isSelectable, and trySelect runs
        // once for every item bind.
        if (viewConfig.trySelectEnabled) {
            return state.copy(selectable = selectionManager?.trySelect(data) ?: true)
        }
        return state
    }

    // below for optimize part change
    private fun refreshChangedItems(changeSet: List<DATA>) {
        // With the default threshold of 20, a change set of 25 items triggers one full rebind,
        // while 3 items trigger three targeted partial rebinds.
        if (changeSet.size > viewConfig.fullRefreshThreshold) {
            dataAdapter.notifyDataSetChanged()
        } else {
            changeSet.forEach { data ->
                val position = (  listHolder ?: return@forEach).getItemPosition(data)
                // Items the list holder cannot place, shown by a negative position, are skipped;
                // with no list holder every item is skipped.
                if (position < 0) return@forEach
                // The non-null payload makes onBindViewHolder see a non-empty payload list and
                // bind with partLoad true.
                dataAdapter.notifyItemChanged(position, SyncLockHolder.lock)
            }
        }
    }

    private fun applyStrategyChange(old: MultiSelectStrategy, new: MultiSelectStrategy) {
        // findChange yields the strategy parts that differ between old and new.
        val changeStrategy = old.findChange(new)

        when (categoryType) {
            // The ALL tab rebinds on any difference, while the IMAGE and VIDEO tabs rebind only
            // when their own part changed.
            BuiltInMaterialType.ALL -> {
                if (changeStrategy != MultiSelectStrategy.NON)
                    dataAdapter.notifyDataSetChanged()
            }
            BuiltInMaterialType.IMAGE -> {
                if (changeStrategy.contains(MultiSelectStrategy.IMAGE)) {
                    dataAdapter.notifyDataSetChanged()
                }
            }
            BuiltInMaterialType.VIDEO -> {
                if (changeStrategy.contains(MultiSelectStrategy.VIDEO)) {
                    dataAdapter.notifyDataSetChanged()
                }
            }
            else -> TODO("XXY")
        }
    }

    private fun observeSelectionData(owner: LifecycleOwner) {
        selectionManager?.run {
            // All three streams are tied to the owner lifecycle, so updates stop once it is
            // destroyed.
            observeSelectedItems(categoryType).observe(owner) { data ->
                refreshChangedItems(data)
            }

            // Any change to the all-selected state rebinds every item, whatever the value it
            // carries.
            observeAllSelected(categoryType).observe(owner) {
                dataAdapter.notifyDataSetChanged()
            }

            observeStrategies().observe(owner) {
                if (it != null) {
                    val (old , new) = it
                    // A strategy change is applied only when both the old and the new values are
                    // present.
                    if (new != null && old != null) {
                        applyStrategyChange(old, new)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.setHasFixedSize(true)
        // Must happen before item holders are created, because updateItemLayout reads this value.
        itemWidth = calculateItemWidth()

        val itemDecoration = viewConfig.resolvedItemDecoration
        // propagate index
        (itemDecoration as? ListenerHost)?.listener = indexListener
        // The listener is set on both the raw and the wrapped decoration, since either may be a
        // ListenerHost.
        val decorationWrapper = viewConfig.resolvedDecorationWrapper
        val wrappedItemDecoration = decorationWrapper.wrapDecoration(itemDecoration)
        (wrappedItemDecoration as? ListenerHost)?.listener = indexListener
        recyclerView.addItemDecoration(wrappedItemDecoration.createItemDecoration())
        // Start and end padding both equal edgePadding and the vertical padding stays 0, matching
        // the twice-edgePadding deduction in calculateItemWidth.
        if (viewConfig.edgePadding != 0f) {
            ViewCompat.setPaddingRelative(
                recyclerView,
                UIUtils.dip2Px(context, viewConfig.edgePadding).toInt(),
                0,
                UIUtils.dip2Px(context, viewConfig.edgePadding).toInt(),
                0
            )
        }
        // A shared pool is used only if one was configured; otherwise RecyclerView keeps its own
        // pool.
        viewConfig.recycledViewPool?.let(recyclerView::setRecycledViewPool)
        recyclerView.itemAnimator = viewConfig.itemAnimator
        if (viewConfig.pauseImageLoading) {
            createScrollListener()?.let(recyclerView::addOnScrollListener)
        }
    }

    /**
     * Calls the base refresh directly; calling refresh here would loop back into the
     * waitForSelection branch.
     */
    private fun refreshBase() {
        super.refresh()
    }

    override fun refresh() {
        // With waitForSelection, loading is deferred until this category becomes the selected
        // page.
        if (viewConfig.waitForSelection) {
            refreshAfterSelected()
        } else {
            refreshBase()
        }
    }

    private fun refreshAfterSelected() {
        selectedItemHolder?.observeSelected()?.also {
            // Anonymous so the observer can remove itself. After the first emission naming this
            // categoryType it unsubscribes, so the deferred load happens only once per refresh
            // call.
            it.observe(lifecycle, object : Observer<Pair<MaterialCategory?, Int>> {
                override fun onChanged(selectedPage: Pair<MaterialCategory?, Int>) {
                    if (selectedPage?.first?.categoryType == categoryType) {
                        it.removeObserver(this)
                        refreshBase()
                    }
                }
            })
        }
    }

    protected open fun onFooterBound(holder: RecyclerView.ViewHolder) {}

    protected open fun onHeaderBound(holder: RecyclerView.ViewHolder) {}

    private fun setupViews() {
        setupRecyclerView()
        setupScroller()
    }

    /**
     * After the base setup, runs view setup, then the selection observers, then the background; a
     * backgroundResource of 0 means no background.
     */
    override fun initialize() {
        super.initialize()
        setupViews()
        observeSelectionData(lifecycle)
        if (viewConfig.backgroundResource != 0) {
            contentView.setBackgroundResource(viewConfig.backgroundResource)
        }
    }

    /**
     * With a header, the base result is passed through positionFromDelegate, so scrolling lands on
     * the item after the header row.
     */
    override fun transformPosition(position: Int): Int {
        var newPosition = super.transformPosition(position)
        if (viewConfig.hasHeader) {
            headerAdapter?.let { newPosition = it.positionFromDelegate(newPosition) }
        }
        return newPosition
    }

    /**
     * This is the reverse of transformPosition: the adapter index goes through positionToDelegate
     * first, then the base clamp is applied.
     */
    override fun clampPosition(position: Int): Int {
        var newPosition = position
        if (viewConfig.hasHeader) {
            headerAdapter?.let { newPosition = it.positionToDelegate(position) }
        }
        return super.clampPosition(newPosition)
    }

    /**
     * Example: a 1080px screen at density 3, 4 spans, 1.5dp column spacing (4.5px across 3 gaps,
     * 13.5px in total) and no edge padding gives (1080 - 13.5) / 4 = 266.6, truncated to 266.
     */
    protected open fun calculateItemWidth(): Int {
        val spaceCount = viewConfig.spanCount - 1
        val itemSpace = UIUtils.dip2Px(context, viewConfig.columnSpacing)
        val paddingWidth = UIUtils.dip2Px(context, viewConfig.edgePadding)
        return ((UIUtils.getScreenWidth(context) - itemSpace * spaceCount - paddingWidth * 2) / viewConfig.spanCount).toInt()
    }

    /**
     * Wraps the data adapter with one header row; headerSticky is read when the wrapper is built,
     * so later config changes do not affect it.
     */
    inner class MediaHeaderAdapter(delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        HeaderRecyclerViewAdapter(delegate, viewConfig.headerSticky) {

        override fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager): Int {
            // header view type
            return if (getItemViewType(position) == -2147483646) {
                // A full-span header fills the whole row of the grid; otherwise it takes one cell
                // like an item.
                return if (viewConfig.headerFullSpan) gridLayoutManager.spanCount else 1

            } else super.getSpanSizeForGridLayoutManager(position, gridLayoutManager)
        }

        override fun isFullSpanForStaggeredGridLayoutManager(position: Int): Boolean {
            return if (getItemViewType(position) == -2147483646) {
                viewConfig.headerFullSpan
            } else super.isFullSpanForStaggeredGridLayoutManager(position)
        }

        /**
         * A headerBinder returning true skips the onHeaderBound hook.
         */
        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
            val intercepted = viewConfig.headerBinder?.invoke(holder)
            if (intercepted != true) {
                onHeaderBound(holder)
            }
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val vh = viewConfig.headerViewCreator?.invoke(parent) ?: createDefaultHeaderHolder(parent)
            // A header that is not full span sits in a grid cell, so it gets item dimensions.
            if (!viewConfig.headerFullSpan) {
                updateItemLayout(vh.itemView)
            }
            return vh
        }
    }

    /**
     * Wraps the header-wrapped adapter, so the footer comes after both the header and the data.
     */
    inner class MediaFooterAdapter(delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        FooterRecyclerViewAdapter(delegate, viewConfig.footerSticky) {

        override fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager): Int {
            // footer view type
            return if (getItemViewType(position) == Int.MIN_VALUE) {
                // A full-span footer fills the whole row of the grid; otherwise it takes one cell.
                return if (viewConfig.footerFullSpan) gridLayoutManager.spanCount else 1
            } else super.getSpanSizeForGridLayoutManager(position, gridLayoutManager)
        }

        override fun isFullSpanForStaggeredGridLayoutManager(position: Int): Boolean {
            return if (getItemViewType(position) == Int.MIN_VALUE) {
                viewConfig.footerFullSpan
            } else super.isFullSpanForStaggeredGridLayoutManager(position)
        }

        /**
         * A footerBinder returning true skips the onFooterBound hook.
         */
        override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {
            val intercepted = viewConfig.footerBinder?.invoke(holder)
            if (intercepted != true) {
                onFooterBound(holder)
            }
        }

        override fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val vh = viewConfig.footerViewCreator?.invoke(parent) ?: createDefaultFooterHolder(parent)
            // A footer that is not full span sits in a grid cell, so it gets item dimensions.
            if (!viewConfig.footerFullSpan) {
                updateItemLayout(vh.itemView)
            }
            return vh
        }
    }

    override fun provideDiffCallback(
        oldList: List<DATA>,
        newList: List<DATA>
    ): DiffUtil.Callback? {
        return null
    }

    override fun provideListUpdateCallback(
        adapter: DataListAdapter<DATA>,
        recyclerView: RecyclerView
    ): ListUpdateCallback {
        // Forwards every update to the base callback unchanged and adds one behavior for
        // insertions.
        return super.provideListUpdateCallback(adapter, recyclerView).let { superCallback ->
            object : ListUpdateCallback {
                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    superCallback.onChanged(position, count, payload)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    superCallback.onMoved(fromPosition, toPosition)
                }

                override fun onInserted(position: Int, count: Int) {
                    superCallback.onInserted(position, count)

                    // Only an insertion at the top scrolls the list to position 0, and only when
                    // scrollToTopOnInsert is set.
                    if (position == 0 && viewConfig.scrollToTopOnInsert) {
                        setPosition(0)
                    }
                }

                override fun onRemoved(position: Int, count: Int) {
                    superCallback.onRemoved(position, count)
                }
            }
        }
    }

    /**
     * Wraps in a fixed order, data then header then footer, and keeps the wrappers so the position
     * mapping can use them.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val innerAdapter = super.getAdapter()

        val headerWrappedAdapter = if (viewConfig.hasHeader) {
            MediaHeaderAdapter(innerAdapter).also { headerAdapter = it }
        } else innerAdapter

        val finalAdapter = if (viewConfig.hasFooter) {
            MediaFooterAdapter(headerWrappedAdapter).also { footerAdapter = it }
        } else headerWrappedAdapter

        return finalAdapter
    }

    override fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {

        // A vertical, non-reversed grid whose column count is the configured spanCount.
        return GridLayoutManager(context,
            viewConfig.spanCount,
            GridLayoutManager.VERTICAL,
            false).apply {
            // Returns children to the recycled pool on detach, which lets a configured shared pool
            // reuse them.
            recycleChildrenOnDetach = true
            // Holds itemViewCacheSize views off-screen, one row by default.
            recyclerView.setItemViewCacheSize(viewConfig.itemViewCacheSize)
        }
    }

    override fun createAdapter(): DataListAdapter<DATA> {
        return MediaListAdapter()
    }

    /**
     * The empty view is replaced only when the base state view is a StateView.
     */
    override fun providePageStateView(content: View): IStateAware<CommonUiState> {
        val state = super.providePageStateView(content)
        (state as? StateView)?.updateViewProvider(CommonUiState.EMPTY) { parent ->
            val emptyText = viewConfig.emptyTextProvider?.invoke(categoryType) ?: run {
                // Used when there is no emptyTextProvider or it returns null: the three built-in
                // categories get fixed strings and any other category goes to
                // extraMaterialSourceConfigure.
                when (categoryType) {
                    BuiltInMaterialType.ALL -> R.string.tools_no_media_hint
                    BuiltInMaterialType.VIDEO -> R.string.tools_no_video_hint
                    BuiltInMaterialType.IMAGE -> R.string.tools_no_image_hint
                    else -> viewConfig.extraMaterialSourceConfigure.emptyTextProvider(categoryType)
                }
            }
            createEmptyView(parent) { desc ->
                desc.setText(emptyText)
            }
        }
        return state
    }

    override fun observeContentState(): Observable<ContentState<DATA>> {
        // hide keeps callers from casting the stream back to the subject and pushing their own
        // events.
        return clickSubject.hide()
    }

}
