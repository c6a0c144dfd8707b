/*
 * Builds a RecyclerView-based list screen on first use and keeps it in sync with list data and
 * page-state data from LiveData. The first getView call runs initialize, which inflates and wires
 * the views in initView and then starts observing in observeData. The first list goes straight
 * into the adapter. Each later list is diffed on the computation scheduler, and only the newest
 * pending diff is applied on the main thread. Subclasses must supply the layout manager and
 * adapter, and may replace the other protected hooks. destroy cancels a pending diff and detaches
 * the viewModel observers.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DiffUtil.Callback
import androidx.recyclerview.widget.DiffUtil.DiffResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bytedance.creativex.teltador.widget.createEmptyView
import com.ss.android.ugc.tools.view.widget.adapter.DataListAdapter
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware
import com.ss.android.ugc.tools.view.widget.state.StateView
import com.ss.android.ugc.tools.view.widget.state.stateLoadingView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.pager.ListStateHolder
import resources.R
import app.selection.ItemHolder

/**
 * When viewModel is null, no UI state is observed, refresh does nothing, and items arrive only if
 * provideDataLiveData is overridden.
 */
abstract class BaseMediaCoreListView<DATA>(
    @get:JvmName("contextValue") protected val context: Context,
    @get:JvmName("lifecycleValue") protected val lifecycle: LifecycleOwner,
    private val viewModel: ListStateHolder<DATA>?,
    private val root: ViewGroup? = null,
    private val attachToRoot: Boolean = false
) : ItemHolder<DATA> {
    /**
     * getView checks whether this is initialized to decide if the whole view still has to be
     * built.
     */
    @get:JvmName("contentViewValue") @set:JvmName("contentViewValue") protected lateinit var contentView: View
    private lateinit var pageStateView: IStateAware<CommonUiState>
    @get:JvmName("recyclerViewValue") @set:JvmName("recyclerViewValue") protected lateinit var recyclerView: RecyclerView
    @get:JvmName("dataAdapterValue") @set:JvmName("dataAdapterValue") protected lateinit var dataAdapter: DataListAdapter<DATA>
    /**
     * Holds the subscription of the diff currently being computed, so the next list or destroy can
     * cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * 以 [group] 为父布局实例化 `contentView`
     */
    protected open fun inflateContentView(group: ViewGroup?): View {
        // With a non-null root and attachToRoot true, LayoutInflater returns root itself, so the
        // list is then searched for inside root.
        return LayoutInflater.from(context).inflate(
            R.layout.tools_media_import_list_view,
            group,
            attachToRoot
        )
    }

    /**
     * 从 [content] 中查找列表控件
     */
    protected open fun findRecyclerView(content: View): RecyclerView {
        // Throws if the layout has no view with this id.
        return content.requireViewById(R.id.media_list)
    }

    /**
     * 为 [recyclerView] 创建 [LayoutManager]
     */
    protected abstract fun createLayoutManager(recyclerView: RecyclerView): LayoutManager

    /**
     * 提供列表数据[Adapter]
     */
    protected abstract fun createAdapter(): DataListAdapter<DATA>

    /**
     * 提供列表更新回调
     */
    protected open fun provideListUpdateCallback(
        adapter: DataListAdapter<DATA>,
        recyclerView: RecyclerView
    ): ListUpdateCallback {
        // recyclerView is unused here; it is passed so overrides can, for example, scroll after
        // updates.
        return AdapterListUpdateCallback(adapter)
    }

    /**
     * 提供差分计算回调，通过引用判断是否为同一项，通过[Object.equals]判断内容是否相同，变更负载为[SyncLockHolder.getLock]。
     */
    protected open fun provideDiffCallback(

        oldList: List<DATA>,
        newList: List<DATA>
    ): Callback? {
        // Items are matched by reference, so an equal but newly created instance is reported as a
        // removal plus an insertion, not as a change.
        return object : Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] === newList[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
                // Whatever getLock returns is handed to the adapter as the payload of each change
                // notification.
                return SyncLockHolder.getLock()
            }
        }
    }

    /**
     * 提供分页状态视图
     */
    protected open fun providePageStateView(content: View): IStateAware<CommonUiState> {
        // The state view covers the whole content view and starts in NONE. It is added to the
        // stored content view, so setContentView must run first, and that view must be a ViewGroup
        // or the cast throws.
        return StateView(
            content.context,
            mapOf(
                CommonUiState.LOADING to { parent: ViewGroup -> stateLoadingView(parent) },
                CommonUiState.EMPTY to { parent: ViewGroup ->
                    createEmptyView(parent) {
                        it.setText(R.string.tools_no_media_hint)
                    }
                }
            ),
            CommonUiState.NONE
        ).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (getContentView() as ViewGroup).addView(this)
        }
    }

    /**
     * 提供列表的 [ItemDecoration]，默认没有
     */
    protected open fun provideItemDecoration(): ItemDecoration? {
        return null
    }

    /**
     * 提供列表数据的 LiveData，默认来自[viewModel]
     *
     * 可以重写此方法以提供其他数据来源
     */
    protected open fun provideDataLiveData(): LiveData<List<DATA>>? {
        // Returning null makes observeData skip item updates entirely.
        return this.viewModel?.observeItems()
    }

    /**
     * 将 [position] 校正为正确的位置
     *
     * 例如在向视图更新一个长度缩短的数据时，原来的位置有可能已不存在于新数据中
     */
    protected open fun clampPosition(position: Int): Int {
        // With 5 items, position 7 becomes 4. With 0 items any position becomes 0. Positions below
        // the item count, including negative ones, are returned unchanged.
        return position.let {
            when {
                it >= dataAdapter.itemCount -> {
                    if (dataAdapter.itemCount == 0) 0 else dataAdapter.itemCount - 1
                }
                else -> it
            }
        }
    }

    /**
     * Overriding lets the RecyclerView show a wrapping adapter while dataAdapter still holds the
     * data list.
     */
    protected open fun getAdapter(): Adapter<ViewHolder> {
        return getDataAdapter()
    }

    private fun initView() {
        // The order matters: contentView must be set before providePageStateView reads it, and
        // dataAdapter must be set before getAdapter returns it.
        inflateContentView(root).also {
            setContentView(it)
            findRecyclerView(it).also {
                it.layoutManager = createLayoutManager(it)
            }.let {
                setRecyclerView(it)
            }
        }.also {
            setPageStateView(providePageStateView(getContentView()))
        }.also {
            setDataAdapter(createAdapter())
            getRecyclerView().adapter = getAdapter()
        }.also {
            provideItemDecoration()?.let {
                getRecyclerView().addItemDecoration(it)
            }
        }
    }

    private fun observeData(lifecycle: LifecycleOwner) {
        // Both observers are bound to lifecycle, so emissions stop when it is destroyed.
        provideDataLiveData()?.observe(lifecycle, Observer {
            submitList(it)
        })
        viewModel?.observeUiState()?.observe(lifecycle, Observer {
            // Null states are ignored, so the current state view stays.
            it?.let { showPageState(it) }
        })
    }

    /**
     * 列表为空时直接设置数据，否则在后台计算差分后再在主线程更新
     */
    private fun submitList(list: List<DATA>) {
        // The diff is skipped only when the current data is empty; an empty new list replacing a
        // filled one is still diffed.
        if (getDataAdapter().getData().isEmpty()) {
            getDataAdapter().setData(list)
        } else {
            provideDiffCallback(getDataAdapter().getData(), list)
                ?.let { diffCallback ->
                    disposable?.dispose()
                    Single.create<DiffResult> { emitter ->
                        emitter.onSuccess(DiffUtil.calculateDiff(diffCallback))
                    }.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // Data is replaced before the updates are dispatched, so item
                                // counts already match when the notifications reach the
                                // RecyclerView.
                                getDataAdapter().setDataQuietly(list)
                                dispatchUpdates(it)
                            },
                            {
                                // On failure the adapter keeps its previous list.
                                printError(it)
                            }
                        ).let {
                            disposable = it
                        }
                } ?: getDataAdapter().let { it.setData(list) }
        }
    }

    private fun dispatchUpdates(diffResult: DiffResult) {
        // Turns the computed diff into insert, remove, move and change calls on the provided
        // callback.
        diffResult.dispatchUpdatesTo(
            provideListUpdateCallback(
                dataAdapter,
                getRecyclerView()
            )
        )
    }

    /**
     * Maps a data index to an adapter position; the default is identity. It is used by setPosition
     * and findViewAt, for example to skip a header.
     */
    protected open fun transformPosition(position: Int): Int {
        return position
    }

    protected fun showPageState(pageState: CommonUiState) {
        getPageStateView().state = pageState
    }

    private fun printError(it: Throwable) {
        it.printStackTrace()
    }

    protected fun setContentView(contentView: View) {
        this.contentView = contentView
    }

    protected fun setDataAdapter(dataAdapter: DataListAdapter<DATA>) {
        this.dataAdapter = dataAdapter
    }

    protected fun setPageStateView(pageStateView: IStateAware<CommonUiState>) {
        this.pageStateView = pageStateView
    }

    protected fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getView(): View {
        // Only the first call builds; later calls return the same view.
        if (!::contentView.isInitialized) {
            initialize()
        }
        return getContentView()
    }

    /**
     * 初始化视图和数据观察流程
     */
    open fun initialize() {
        initView()
        observeData(lifecycle)
    }

    override fun destroy() {
        // The field is cleared, so calling destroy again does nothing here.
        this.disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            this.disposable = null
        }
        this.viewModel?.let {
            // Only the viewModel's LiveData is cleared; an observer on data from an overridden
            // provideDataLiveData stays until the lifecycle is destroyed.
            it.observeItems().removeObservers(getLifecycle())
            it.observeUiState().removeObservers(getLifecycle())
        }
    }

    override fun bind(item: DATA) {
        // Matches with equals; an item that is not found gives -1, which setPosition turns into a
        // scroll to 0.
        setPosition(getDataAdapter().getData().indexOfFirst { it == item })
    }

    override fun refresh() {
        this.viewModel?.refresh()
    }

    override fun setPosition(value: Int) {
        // Negative values go to 0 without passing through transformPosition. With a layout manager
        // that is not a LinearLayoutManager nothing scrolls. Offset 0 puts the item at the top
        // edge.
        val position = if (value < 0) 0 else transformPosition(value)
        recyclerView.layoutManager.let { it as? LinearLayoutManager }?.scrollToPositionWithOffset(
            position,
            0
        )
    }

    override fun findViewAt(position: Int): View? {
        // Also returns null when the manager is not linear or the item is not currently laid out.
        return if (position < 0) {
            null
        } else {
            recyclerView.layoutManager.let { it as? LinearLayoutManager }
                ?.findViewByPosition(transformPosition(position))
        }
    }

    protected fun getContentView(): View = contentView

    protected fun getContext(): Context = context

    protected fun getDataAdapter(): DataListAdapter<DATA> = dataAdapter

    protected fun getLifecycle(): LifecycleOwner = lifecycle

    protected fun getPageStateView(): IStateAware<CommonUiState> = pageStateView

    protected fun getRecyclerView(): RecyclerView = recyclerView
}
