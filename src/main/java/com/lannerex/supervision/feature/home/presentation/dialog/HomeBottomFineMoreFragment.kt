/*
 * Shows a list of found devices inside a parent bind dialog and passes the cancel, tutorial and
 * per-item bind taps up to that dialog. The adapter is built with the constructor's list as its
 * first content. After that, updateFindDeviceList swaps in new lists through a diff against the
 * adapter's current data. Each action reaches the parent only when the parent is a
 * DeviceBindDialog; otherwise the taps do nothing.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseBinderAdapter
import com.example.feature_home.databinding.FragmentHomeBottomFindmoreBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.basecommon.extension.toSpanned
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.paging.PagingDataHelper
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import r2.R

/**
 * The constructor list is used only as the starting content; passing null leaves the list empty
 * until the first update.
 */
@StatisticAnnotation(screenName = "ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST")
class HomeBottomFineMoreFragment(val deviceList: List<DeviceInfo>? = null) :
    InjectionFragment(R.layout.fragment_home_bottom_findmore) {

    private val viewBinding: FragmentHomeBottomFindmoreBinding by FragmentViewBindingDelegate(
        FragmentHomeBottomFindmoreBinding::class.java,
        this
    )

    private var adapter: BaseBinderAdapter? = null
    /**
     * Goes up by one each time an update coroutine finishes its diff.
     */
    private var curRefreshCount = 0

    override fun getPageName(): String = "ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST"

    override fun needDefaultbackground(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns the string resource's markup into spanned text, so styled parts such as a link
        // render instead of showing as raw text.
        viewBinding.tvSeeReason.text = getString(r2.R.string.bind_tutorial_link).toSpanned()
        initRecycleView()
        // throttleFirst keeps the first tap and drops further taps for 1000 ms. Collection is
        // bound to the view lifecycle, so it stops when the view is destroyed.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            (parentFragment as? DeviceBindDialog)?.exit()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.tvSeeReason.clicks().throttleFirst(1000L).onEach {
            (parentFragment as? DeviceBindDialog)?.goDevicesTutorial()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initRecycleView() {
        adapter = BaseBinderAdapter().apply {
            setHasStableIds(true)
            addChildClickViewIds(R.id.tvGoBind)
            addItemBinder(DeviceInfo::class.java, DeviceListItemBinder())
            // Only child views registered above trigger this listener. The id check keeps the
            // DeviceInfo cast tied to the bind button.
            setOnItemChildClickListener { mAdapter, view, position ->
                if (view.id == R.id.tvGoBind) {
                    val item = mAdapter.data[position] as DeviceInfo
                    (parentFragment as? DeviceBindDialog)?.connectDeviceAction(item)
                }
            }
        }
        viewBinding.rcv.adapter = adapter
        // Removing the animator stops the diff updates from playing change animations.
        viewBinding.rcv.itemAnimator = null
        adapter?.setList(deviceList)
    }

    /**
     * Returns the launched Job. The diff compares the adapter's current data, cast to DeviceInfo,
     * with the new list, and the adapter receives a new mutable copy rather than the caller's
     * list.
     */
    fun updateFindDeviceList(deviceList: List<DeviceInfo>): Job = launch {
        adapter?.apply {
            val diffResult = PagingDataHelper.diffData(DeviceDiffCallback(), data as List<DeviceInfo>, deviceList)
            setDiffNewData(diffResult, deviceList.toMutableList())
        }
        curRefreshCount += 1
    }

    companion object {
        private const val SCENE_TURN_ON = 1
        private const val refreshInterval = 2
    }

    /**
     * Identity uses full equality, so a device whose fields change is treated as removed and
     * reinserted, not updated in place.
     */
    private class DeviceDiffCallback : DiffUtil.ItemCallback<DeviceInfo>() {
        override fun areItemsTheSame(oldItem: DeviceInfo, newItem: DeviceInfo): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: DeviceInfo, newItem: DeviceInfo): Boolean {
            return oldItem == newItem
        }

        /**
         * When the items differ, the payload is the new item itself; otherwise the default payload
         * is used.
         */
        override fun getChangePayload(oldItem: DeviceInfo, newItem: DeviceInfo): Any? {
            return if (oldItem != newItem) {
                newItem  // 返回新的项目对象作为 payload
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
