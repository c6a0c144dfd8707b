/*
 * Shows one tab's stickers in a grid and turns a tap into a download-then-select flow shared
 * through EOBaseStickerViewModel. The wrapped subItems of the chosen tab feed the adapter, whose
 * click and filter lambdas are set before the RecyclerView is built and before the observers
 * start. A tap marks the item as downloading, loads it on the IO dispatcher, then publishes
 * selectedItem and tabSelection. Each tab fragment observes tabSelection to highlight or reset its
 * own list. A reload signal makes tab 0 tap its first item while tabSelection is still (-1, -1).
 */
package com.volcengine.effectone.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appholder.ApplicationHolder
import app.effect.resource.EffectItemState
import app.resource.Resources2
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.sticker.adapter.EOBaseStickerRecyclerAdapter
import com.volcengine.effectone.sticker.base.EOBaseStickerTabConfig
import com.volcengine.effectone.ui.BaseFragment
import com.volcengine.effectone.widget.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 每个分类 (Tab) 下面的具体贴纸列表.
 * @suppress
 * 开发者**无须**关注本类的公开函数.
 */
open class RecorderStickerTabFragment(stickerTabList: List<IEOResourceItem> = emptyList(), private val tabIndex: Int = 0) : BaseFragment() {
    companion object {
        const val TAG = "RecorderStickerTabFragment"

        /** 用于传递配置信息.*/
        const val ARGUMENT_KEY_STICKER_TAB_CONFIG = "argument_key_sticker_tab_config"
    }

    private lateinit var stickerRecyclerView: RecyclerView
    private lateinit var stickerTagConfig: EOBaseStickerTabConfig

    /**
     * 包装的贴纸对象列表.
     */
    open val wrapperItems = if (stickerTabList.isNotEmpty()) stickerTabList[tabIndex].subItems?.map {
        // With an empty stickerTabList or null subItems this is an empty list; otherwise tabIndex
        // must be a valid index into stickerTabList.
        EffectItemState(it)
    } ?: emptyList() else emptyList()

    /**
     * 贴纸列表适配器.
     */
    open val stickerRecyclerAdapter by lazy { EOBaseStickerRecyclerAdapter(
        wrapperItems
    ) }

    /**
     * Lazy, so requireActivity runs only on first use, after the fragment is attached.
     */
    private val stickerViewModel by lazy { EOBaseStickerViewModel.obtain(requireActivity()) }

    /** @suppress */
    override fun getFragmentName(): String = TAG

    /** @suppress */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument under this key, a default EOBaseStickerTabConfig is used, so spanCount
        // and spacing always have values.
        stickerTagConfig = arguments?.getParcelable(ARGUMENT_KEY_STICKER_TAB_CONFIG)
            ?: EOBaseStickerTabConfig()
    }

    /** @suppress */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            Resources2.Layout2.eo_base_layout_sticker_pager_view,
            container,
            false
        )
    }

    /** @suppress */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the observers reach the lateinit stickerRecyclerView through
        // scrollToSelected, so initObserver must run after setupRecyclerView.
        setupStickerRecyclerAdapter()
        setupRecyclerView(view)
        initObserver()
    }

    private fun setupRecyclerView(view: View) {

        stickerRecyclerView = view.findViewById(Resources2.Id2.eo_base_sticker_recycler_view)
        stickerRecyclerView.adapter = stickerRecyclerAdapter
        val layoutManager = GridLayoutManager(
            stickerRecyclerView.context,
            stickerTagConfig.spanCount
        )
        layoutManager.orientation = stickerTagConfig.orientation
        stickerRecyclerView.layoutManager = layoutManager

        // Each side gets half the spacing, so neighbours add up to the full gap: 8dp gives 4dp per
        // side and 8dp between two items.
        stickerRecyclerView.addItemDecoration(
            StickerItemDecoration(
                stickerTagConfig.itemHorizontalSpacing,
                stickerTagConfig.itemVerticalSpacing
            )
        )
    }

    open fun setupStickerRecyclerAdapter() {
        stickerRecyclerAdapter.apply {
            itemClickListener = { wrapperItem, position ->
                fragmentScope.launch(Dispatchers.Main) {
                    // 下载状态: 2 下载中, 3 已下载, 1 未下载
                    updateDownloadState(wrapperItem.resource, 2)
                    // A null result means the load failed.
                    val resourceItem = withContext(Dispatchers.IO) {
                        stickerViewModel.loadResourceItem(wrapperItem.resource)
                    }
                    // The load suspends, so the fragment may be gone by now; getString would fail
                    // on a detached fragment.
                    if (!isAdded) return@launch // fragment可能已detached
                    if (resourceItem != null) {
                        updateDownloadState(resourceItem, 3)
                        stickerViewModel.selectedItem.value = wrapperItem
                        // Publishing this pair lets every observing tab fragment update its
                        // highlight and scroll.
                        stickerViewModel.tabSelection.value = Pair(tabIndex, position)
                    } else {
                        ToastHelper.showToast(
                            ApplicationHolder.instance,
                            getString(Resources2.Strings.eo_error_downloadfail)
                        )
                        // On failure the state goes back to not downloaded, so the item can be
                        // tapped again.
                        updateDownloadState(wrapperItem.resource, 1)
                    }
                }
            }
            resourceFilter = { resourceItem ->
                stickerViewModel.containsItem(resourceItem)
            }
        }
    }

    private fun initObserver() {
        // Bound to the view lifecycle, so callbacks stop once the view is destroyed.
        stickerViewModel.tabSelection.observe(viewLifecycleOwner) { scrollToSelected(it) }
        stickerViewModel.reloadSignal.observe(viewLifecycleOwner) { selectFirstOnLoad(it) }
    }

    private fun scrollToSelected(tabSelection: Pair<Int, Int>?) {
        // A null pair or another tab's index resets this list: for example, (1, 3) seen by tab 0
        // clears tab 0 and scrolls it to the top.
        if (tabSelection?.first != tabIndex) { // 无选中或其他 tab 被选中
            stickerRecyclerAdapter.clearSelection()
            stickerRecyclerView.scrollToPosition(0)
        } else {
            // For example, (0, 5) seen by tab 0 highlights position 5 and scrolls to it.
            stickerRecyclerAdapter.selectPosition(tabSelection.second)
            stickerRecyclerView.scrollToPosition(tabSelection.second)
        }
    }

    // 收到重新加载信号时, 若尚无选中项且当前为第一个 tab 并且列表非空, 则模拟点击第一项
    private fun selectFirstOnLoad(@Suppress("UNUSED_PARAMETER") unused: Unit) {
        // (-1, -1) stands for no selection yet; any other value, null included, ends here.
        if (stickerViewModel.tabSelection.value != Pair(-1, -1)) return
        if (wrapperItems.isNotEmpty() && tabIndex == 0) {
            // The pair is set before the simulated click, so a second reload signal returns early
            // instead of tapping again.
            stickerViewModel.tabSelection.value = Pair(0, 0)
            stickerRecyclerAdapter.itemClickListener?.invoke(wrapperItems[0], 0)
        }
    }
}
