/*
 * Abstract media-selection list built on BaseMediaCoreListView and driven by a
 * MediaSelectionManager. getAdapter wraps the item adapter first in an optional header adapter and
 * then in an optional footer adapter. clampPosition turns adapter positions into data indexes, and
 * transformPosition turns data indexes back into adapter positions. Item clicks, cancels and drag
 * events are re-emitted through two PublishSubjects, and drags and cancels are also written back
 * to the view model. The constructor's config lambda edits viewConfig in init; initialize then
 * runs base setup, touch wiring and LiveData observation in that order.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.pager.ItemDragEvent
import app.pager.ListEventSource
import app.pager.MaterialEvent
import app.pager.MediaSelectionManager
import resources.R
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.selector.CenterLayoutManager
import com.bytedance.creativex.teltador.view.internal.selector.MaterialSelectionItemMovedCallback
import com.bytedance.creativex.teltador.widget.NoneStateAware
import com.ss.android.ugc.tools.view.widget.adapter.DataListAdapter
import com.ss.android.ugc.tools.view.widget.adapter.FooterRecyclerViewAdapter
import com.ss.android.ugc.tools.view.widget.adapter.HeaderRecyclerViewAdapter
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.viewutils.setVisibleOrGone

/**
 * 自定义的列表，具有控制item的显示功能
 */
abstract class BaseMaterialSelectionListView<DATA>(
    context: Context,
    lifecycle: LifecycleOwner,
    private val viewModel: MediaSelectionManager<DATA>?,
    parent: ViewGroup? = null,
    useInflate: Boolean = false,
    config: (ViewConfig.() -> Unit)? = null
) : BaseMediaCoreListView<DATA>(context, lifecycle, null, parent, useInflate), ListEventSource<DATA>{

    /**
     * The header and footer toggles are bound to this instance, so code holding the config through
     * getViewConfig can show or hide them; both do nothing until getAdapter has created the
     * wrapping adapters.
     */
    private val viewConfig = ViewConfig(
        showHideHeader = ::setHeaderVisible,
        showHideFooter = ::setFooterVisible
    )
    /**
     * Hot subjects: events emitted before anyone subscribes through observeChanges or
     * observeActions are not replayed.
     */
    private val listEventSubject = PublishSubject.create<MaterialEvent<DATA>>()
    private val itemTouchSubject = PublishSubject.create<ItemDragEvent>()
    private var headerAdapter: HeaderRecyclerViewAdapter? = null
    private var footerAdapter: FooterRecyclerViewAdapter? = null


    /**
     * Created once, so every view holder built by SelectorListAdapter receives the same two
     * listener instances.
     */
    private val contentClickListener: (DATA, Int, MaterialSelectedState) -> Unit = ::dispatchContentClickEvent
    private val cancelClickListener: (DATA, Int, MaterialSelectedState) -> Unit = ::dispatchCancelEvent

    /**
     * Runs after the property initializers, so the caller's lambda edits the already-built
     * defaults; flags such as hasHeader only take effect if set before getAdapter and initView
     * read them.
     */
    init {
        config?.invoke(viewConfig)
    }

    //事件
    private fun initView() {
        // A null animator from the config turns off RecyclerView item animations.
        recyclerView.itemAnimator = viewConfig.itemAnimator

        if(viewConfig.isItemTouchEnabled) {
            val itemMovedCallback = createItemMovedCallback()
            // Every drag, move and release action from the callback is routed to dispatchItemTouch
            // before the helper starts handling touches.
            itemMovedCallback.observeActions().subscribe { dispatchItemTouch(it) }
            ItemTouchHelper(itemMovedCallback.createTouchCallback()).attachToRecyclerView(recyclerView)
        }
    }

    //控制header是否显示出来
    private fun setHeaderVisible(isShow: Boolean) {
        headerAdapter?.showHideHeader(isShow)
    }

    private fun dispatchContentClickEvent(
        data: DATA,
        position: Int,
        selectedState: MaterialSelectedState
    ) {
        // The holder reports an adapter position, which is clamped to a data index before being
        // emitted.
        listEventSubject.onNext(MaterialEvent.MaterialClick(data, clampPosition(position), selectedState))
    }

    private fun dispatchCancelEvent(
        data: DATA,
        position: Int,
        selectedState: MaterialSelectedState
    ) {
        // The cancel event is emitted first, and only then is the item's selection toggled in the
        // view model.
        listEventSubject.onNext(MaterialEvent.MaterialCanceled(data, clampPosition(position), selectedState))
        viewModel?.toggle(data)
    }

    private fun dispatchItemTouch(itemTouchEvent: ItemDragEvent?) {
        // Null events are ignored; each of the three event kinds is also forwarded to
        // itemTouchSubject by its handler.
        itemTouchEvent?.apply {
            when(this) {
                is ItemDragEvent.ItemReleased -> handleItemDropped(this)
                is ItemDragEvent.ItemMoved -> handleItemMoved(this)
                is ItemDragEvent.ItemDrag -> handleItemAction(this)
            }
        }

    }

    private fun handleItemAction(drag: ItemDragEvent.ItemDrag) {
        itemTouchSubject.onNext(drag)
    }

    /**
     * Each intermediate move is written to the view model immediately, with the swap flag from the
     * config as the third argument.
     */
    private fun handleItemMoved(move: ItemDragEvent.ItemMoved) {
        itemTouchSubject.onNext(move)
        val from = clampPosition(move.from)
        val to = clampPosition(move.to)
        viewModel?.apply {
            moveSelection(from, to, viewConfig.isSwapEnabled, false)
        }

    }

    /**
     * Only when swapping is disabled does a release commit the move again, with true as the third
     * argument; when swapping is enabled, the step-by-step moves from handleItemMoved are the only
     * writes.
     */
    private fun handleItemDropped(drop: ItemDragEvent.ItemReleased) {
        itemTouchSubject.onNext(drop)
        if (!viewConfig.isSwapEnabled) {
            val from = clampPosition(drop.from)
            val to = clampPosition(drop.to)
            viewModel?.apply {
                moveSelection(from, to, true, false)
            }
        }
    }

    //事件
    private fun observeData(owner: LifecycleOwner) =
        viewModel?.apply {
            // Observers are bound to the owner's lifecycle; item changes update list visibility
            // and selection changes may trigger a scroll.
            observeItems().observe(owner, Observer<List<DATA>> { onDataChanged(it) })
            observeSelectState().observe(owner, Observer<Pair<List<DATA>, MaterialSelectedState>> {
                onSelectionChanged(it)
            })
        }

    //选择后改变位置
    private fun postScrollToSelected() =
        recyclerView.post(::scrollToSelectedPosition)

    //滚动到对应的position上面
    private fun scrollToSelectedPosition() {
        viewModel?.apply {
            // The selected count is used as a data index and passed through transformPosition, so
            // any header offset is included; with nothing selected, no scroll happens.
            val period = this.selectedCount
            if (period > 0) {
                val position = transformPosition(period)
                recyclerView.scrollToPosition(position)
            }
        }
    }

    override fun provideDataLiveData(): LiveData<List<DATA>>? {
        return viewModel?.observeItems()
    }

    /**
     * With a header, the adapter position is first mapped to the delegate's position and then
     * clamped by the base class; if the header adapter has not been built yet, the position passes
     * through unchanged.
     */
    override fun clampPosition(position: Int):Int {
        var resolved = position
        if (viewConfig.hasHeader) {
            resolved = headerAdapter?.positionToDelegate(resolved) ?: resolved
        }
        return super.clampPosition(resolved)
    }

    /**
     * A null list counts as empty, so the list is hidden.
     */
    private fun onDataChanged(dataList: List<DATA>?) = setListVisible(dataList?.isEmpty() ?: true)

    private fun onSelectionChanged(it: Pair<List<DATA>, MaterialSelectedState>) {
        // Only a change whose state reports isSelected scrolls; deselections leave the scroll
        // position alone.
        if (it.component2().isSelected) {
            postScrollToSelected()
        }
    }


    protected open fun setListVisible(isEmpty: Boolean) {
        // When the list is empty, the RecyclerView is set to gone instead of being kept invisible.
        recyclerView.setVisibleOrGone(!isEmpty)
    }

    /**
     * The order is data adapter, then header wrapper, then footer wrapper, so the footer adapter
     * is the outermost one; every call replaces the stored wrapper instances.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        var resultAdapter = super.getAdapter()
        if (viewConfig.hasHeader) {
            headerAdapter = SelectorListHeaderAdapter(resultAdapter)
            resultAdapter = headerAdapter!!
        }
        if (viewConfig.hasFooter) {
            footerAdapter = SelectorListFooterAdapter(resultAdapter)
            resultAdapter = footerAdapter!!
        }
        return resultAdapter
    }

    /**
     * Inverse of clampPosition: the base conversion runs first, and then the header adapter maps
     * the result to an outer adapter position.
     */
    override fun transformPosition(dataPosition: Int): Int {
        var resolved = super.transformPosition(dataPosition)
        if (viewConfig.hasHeader) {
            resolved = headerAdapter?.positionFromDelegate(resolved) ?: resolved
        }
        return resolved
    }

    /**
     * No loading, empty or error page state is shown for this list.
     */
    override fun providePageStateView(content: View): IStateAware<CommonUiState> = NoneStateAware

    /**
     * With attachToRoot true and a non-null parent, inflate returns the parent rather than the
     * inflated root.
     */
    override fun inflateContentView(parent: ViewGroup?): View =
        LayoutInflater.from(context)
            .inflate(R.layout.tools_media_import_selection_list_view, parent, true)

    override fun createAdapter(): DataListAdapter<DATA> = SelectorListAdapter()

    //layoutManager
    override fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager = CenterLayoutManager(context)

    override fun initialize() {
        super.initialize()
        initView()
        observeData(lifecycle)
    }

    override fun observeChanges(): Observable<MaterialEvent<DATA>> {
        return listEventSubject.hide()
    }

    override fun observeActions(): Observable<ItemDragEvent> {
        return itemTouchSubject.hide()
    }

    protected open fun createItemMovedCallback(): MaterialSelectionItemMovedCallback {
        // The drag flag is copied from the config; the callback exists whenever item touch is
        // enabled, but it only enables dragging when isDragEnabled is set.
        val itemDragged = if (viewConfig.isDragEnabled) true else false
        return MaterialSelectionItemMovedCallback(
            enabled = itemDragged,
            dragStartAnimatorProvider = viewConfig.dragStartAnimator,
            dragEndAnimatorProvider = viewConfig.dragEndAnimator
        )
    }



    /**
     * Subclasses must wire the two callbacks to their click and cancel controls; the positions
     * they pass back are adapter positions, which the dispatchers clamp.
     */
    protected abstract fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        onContentClick: (content: DATA, position: Int, state: MaterialSelectedState) ->Unit,
        onContentCancel: (content: DATA, position: Int, state: MaterialSelectedState) ->Unit
    ): RecyclerView.ViewHolder

    protected open fun createDefaultHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DefaultInvisibleViewHolder(parent)
    }

    protected abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: DATA, selectedState: BaseSelectorViewHolder.ViewState)

    protected open fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {}

    protected open fun createDefaultFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DefaultInvisibleViewHolder(parent)
    }

    protected open fun bindFooterViewHolder(holder: RecyclerView.ViewHolder) {}

    protected open fun getDefaultSelectedState(data: DATA): MaterialSelectedState {
        return MaterialSelectedState.NON_SELECTED
    }

    /**
     * Combines the subclass's default state with the view model's current state; without a view
     * model, the current state is NON_SELECTED.
     */
    protected open fun createItemParams(data: DATA, position: Int, isPartLoad: Boolean): BaseSelectorViewHolder.ViewState {
        val defaultSelectedState = getDefaultSelectedState(data)
        val selectState = viewModel?.getSelectState(data) ?: MaterialSelectedState.NON_SELECTED
        return BaseSelectorViewHolder.ViewState.Default(defaultSelectedState, selectState, isPartLoad)
    }

    protected fun getViewConfig(): ViewConfig {
        return viewConfig
    }


    private fun setFooterVisible(isShow: Boolean) {
        footerAdapter?.showHideFooter(isShow)
    }


    inner class SelectorListHeaderAdapter(delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        HeaderRecyclerViewAdapter(delegate) {
        override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            // A configured headerFactory takes precedence over the overridable default header
            // holder.
            return viewConfig.headerFactory?.invoke(parent)
                ?: createDefaultHeaderViewHolder(parent)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
            // A null interceptor or one that returns false lets the default bindHeaderViewHolder
            // run; only true skips it.
            if (viewConfig.headerBindInterceptor?.invoke(holder) != true) {
                bindHeaderViewHolder(holder)
            }
        }
    }

    inner class SelectorListFooterAdapter(delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        FooterRecyclerViewAdapter(delegate) {
        override fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return viewConfig.footerFactory?.invoke(parent)
                ?: createDefaultFooterViewHolder(parent)
        }

        override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {
            // Same rule as the header: only an interceptor returning true skips
            // bindFooterViewHolder.
            if (viewConfig.footerBindInterceptor?.invoke(holder) != true) {
                bindFooterViewHolder(holder)
            }
        }
    }

    inner class SelectorListAdapter<DATA> : DataListAdapter<DATA>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemViewHolder(parent, viewType, contentClickListener, cancelClickListener)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A full bind, so isPartLoad is false.
            bindHolder(holder, position, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            // A non-empty payload list marks a partial rebind, so subclasses can update only what
            // changed.
            bindHolder(holder, position, payloads.isNotEmpty())
        }

        private fun bindHolder(holder: RecyclerView.ViewHolder, position: Int, isPartLoad: Boolean) {
            val data = dataAdapter.getData(position)
            val state = createItemParams(data, position, isPartLoad)
            bindItemViewHolder(holder, position,data, state)
        }

    }

    /**
     * Holds the options the config lambda can change; only the two show/hide callbacks lack
     * defaults, and they are supplied by the owning list view.
     */
    open class ViewConfig(
        // 定制化RecyclerView
        // RecyclerView的item动画
        val itemAnimator: RecyclerView.ItemAnimator? = DefaultItemAnimator().apply {
            /**
             * All four animation kinds use the same 250 ms duration.
             */
            addDuration = 250
            moveDuration = 250
            removeDuration = 250
            changeDuration = 250
        },
        // 是否开启ItemTouch事件
        var isItemTouchEnabled: Boolean = true,
        // 是否允许item移动替换
        var isSwapEnabled: Boolean = false,
        // 是否显示Header
        var hasHeader:Boolean = false,
        // 定义头部条目的创建
        var headerFactory: ((ViewGroup) ->  RecyclerView.ViewHolder)? = null,
        // 绑定头部条目的拦截方法 返回true表示跳过默认的绑定
        var headerBindInterceptor: ((RecyclerView.ViewHolder) -> Boolean)? = null,
        // 是否显示Footer
        var hasFooter:Boolean = false,
        // 定义footer条目的创建
        var footerFactory: ((ViewGroup) ->  RecyclerView.ViewHolder)? = null,
        // 绑定footer条目的拦截方法 返回true表示跳过默认的绑定
        var footerBindInterceptor: ((RecyclerView.ViewHolder) -> Boolean)? = null,
        // 拖拽操作
        var isDragEnabled : Boolean = false,
        // 开启拖拽时的动画
        var dragStartAnimator: ((RecyclerView.ViewHolder, Long) -> ViewPropertyAnimator)? = null,
        // 结束拖拽时的动画
        var dragEndAnimator: ((RecyclerView.ViewHolder, Long) -> ViewPropertyAnimator)? = null,
        // 显示或隐藏header
        val showHideHeader: (Boolean) -> Unit,
        // 显示或隐藏footer
        val showHideFooter: (Boolean) -> Unit
    )

}
