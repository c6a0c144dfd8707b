/*
 * Shows a bottom-sheet panel for picking a filter and adjusting its strength, backed by a view
 * model shared with the activity. On first open it loads the filter list on the IO dispatcher,
 * puts a "none" entry first, and stores the list in the view model so later opens reuse it.
 * Picking an item either selects it at once or downloads its resource first, then publishes it
 * through selectedItemLiveData. The observer uses that item to show or hide the intensity bar and
 * set its range and value. Moving the bar writes the intensity into one shared state object and
 * pushes it to stateLiveData.
 */
package com.volcengine.effectone.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.R
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.data.toFilterParams
import com.volcengine.effectone.ui.BaseBottomSheetDialogFragment
import com.volcengine.effectone.widget.EOIndicatorSeekBar
import com.volcengine.effectone.widget.EOLoadingState
import com.volcengine.effectone.widget.EOLoadingView
import com.volcengine.effectone.widget.HorizontalItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 滤镜面板
 *
 */
class FilterPanel : BaseBottomSheetDialogFragment() {

    /**
     * getPanelTag falls back to TAG when the fragment was added without a tag.
     */
    companion object {
        const val TAG = "FilterPanel"
    }

    /**
     * 面板标识
     */
    override fun getPanelTag(): String = tag ?: TAG

    /**
     * ViewModel
     */
    private val filterViewModel by lazy { FilterViewModel.get(requireActivity()) }

    /**
     * 滤镜模块数据状态
     */
    private val filterState = FilterPanelState()

    /**
     * 强度进度条
     */
    private lateinit var filterSeekBar: EOIndicatorSeekBar

    /**
     * 加载中控件
     */
    private lateinit var loadingView: EOLoadingView

    /**
     * 根据资源获取滤镜强度范围参数
     *
     * @param resourceItem 资源对象
     * @return 范围参数，默认为[0,100]
     */
    private fun resolveRange(resourceItem: IEOResourceItem): Pair<Int, Int> {
        // 获取滤镜范围参数
        val range = resourceItem.toFilterParams().range ?: emptyList()
        // Only a two-element range is used: [20, 80] gives 20 to 80, while a null, one-element or
        // three-element range gives 0 to 100.
        return if (range.size == 2) range.first() to range.last() else 0 to 100
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.one_base_layout_filter_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        filterSeekBar = view.findViewById(R.id.one_base_filter_seekbar)
        loadingView = view.findViewById(R.id.eo_base_filter_loading_view)

        // When the view model already holds items, loading is skipped and the panel is built from
        // the cached list.
        panelScope.launch(Dispatchers.Main) {
            if (filterViewModel.filterItems.isEmpty()) {
                loadingView.visibility = View.VISIBLE
                // Only the sub-items of the first resource group returned are used as filters.
                val filterItems = withContext(Dispatchers.IO) {
                    filterViewModel.loadResourceList().firstOrNull()?.subItems
                }
                // On a null or empty result the loading view shows a network error and the
                // coroutine returns, so neither the seek bar listener nor the list is set up.
                if (filterItems.isNullOrEmpty()) {
                    loadingView.setState(EOLoadingState.NETWORK_ERROR)
                    return@launch
                }
                // 添加默认的无效项
                filterViewModel.filterItems += FilterItem(null, 0 to 100).apply {
                    selected = true
                }
                // 初始化内容，已下载的资源状态为 3，否则为 1
                filterViewModel.filterItems += filterItems.map {
                    val filterItem = FilterItem(it, resolveRange(it)).apply {
                        // Download states used by the adapter: 1 not downloaded, 2 downloading, 3
                        // downloaded.
                        downloadState = if (filterViewModel.containsItem(it)) 3 else 1
                    }
                    it.toFilterParams()
                    filterItem
                }
                loadingView.visibility = View.GONE
            }

            filterSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress changes made in code, such as the observer setting intensity, are
                    // ignored here.
                    if (!fromUser) return
                    filterViewModel.selectedItem?.run {
                        if (hasResource()) {
                            // While dragging, the intensity is sent with commit false, as a live
                            // preview.
                            applyIntensity(this, false)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                // Releasing the bar sends the same intensity again with commit true.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    filterViewModel.selectedItem?.run {
                        if (hasResource()) {
                            // 应用滤镜
                            applyIntensity(this, true)
                        }
                    }
                }
            })
            val filterAdapter = FilterRecyclerAdapter(filterViewModel.filterItems)
            view.findViewById<RecyclerView>(R.id.editor_filter_list).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(
                    requireContext(), RecyclerView.HORIZONTAL, false
                )
                adapter = filterAdapter
                addItemDecoration(
                    HorizontalItemDecoration(
                        requireContext().resources.getDimension(R.dimen.eo_editor_filter_item_spacing)
                    )
                )
            }
            // Each tap starts its own coroutine, so taps on several items can download at the same
            // time.
            filterAdapter.onItemSelected = { itemPosition, item ->
                panelScope.launch(Dispatchers.Main) {
                    when {
                        // 不需要下载资源
                        item.isNoneItem() -> {
                            // 更新滤镜索引
                            filterViewModel.selectedItemLiveData.value = item
                        }

                        // 需要下载资源
                        else -> {
                            // 开始下载
                            filterAdapter.updateItemState(itemPosition, 2)

                            // 请求下载滤镜资源
                            val resourceManager = withContext(Dispatchers.IO) {
                                // The result is null when the item has no resource or
                                // loadResourceItem returns null, and both cases count as a failed
                                // download.
                                item.resourceItem?.let { filterViewModel.loadResourceItem(it) }
                            }
                            // Only after a successful load is the item published as selected, so a
                            // failed item never becomes the active filter.
                            if (resourceManager != null) {
                                // 下载完成
                                filterAdapter.updateItemState(itemPosition, 3)
                                // 更新滤镜索引
                                filterViewModel.selectedItemLiveData.value = item
                            } else {
                                // 下载失败
                                filterAdapter.updateItemState(itemPosition, 1)
                            }
                        }
                    }
                }
            }
        }
        // 添加数据监听观察
        initObserver()
    }

    /**
     * 初始化数据监听观察
     */
    private fun initObserver() {
        // The observer is tied to the view lifecycle, so it stops when the panel's view is
        // destroyed.
        filterViewModel.selectedItemLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // 当前选中了【None】
            if (it.isNoneItem()) {
                // 隐藏【强度】滑动条
                filterSeekBar.visibility = View.GONE
            } else {
                // 显示【强度】滑动条
                filterSeekBar.visibility = View.VISIBLE
                // 设置滤镜强度参数
                filterSeekBar.setRange(it.rangeValue.first, it.rangeValue.second)
                // The range is set before the intensity so that the value is placed within the
                // item's own bounds.
                filterSeekBar.intensity = it.intensity
                // 重新绘制
                filterSeekBar.invalidate()
            }
        }
    }

    /**
     * 设置滤镜强度
     *
     * @param filterItem 滤镜项
     * @param commit 是否提交强度参数
     */
    fun applyIntensity(filterItem: FilterItem, commit: Boolean) {
        // The item keeps the bar's current value, so the same intensity is shown when it is
        // selected again.
        filterItem.intensity = filterSeekBar.intensity
        // The same FilterPanelState instance is changed and assigned again on each call, so
        // observers always receive that one object.
        filterViewModel.stateLiveData.value = filterState.apply {
            intensity = filterItem.intensity
            this.commit = commit
        }
    }
}
