package com.lannerex.supervision.feature.audioglasses.presentation.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.AdapterSsHomeBinding
import com.lannerex.supervision.feature.audioglasses.presentation.home.HomeItem
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

/**
 * 首页功能的adapter
 */
class SSHomeAdapter : BaseAdapter<HomeItem, AdapterSsHomeBinding>() {

    companion object {
        private const val disabledAlpha = 0.5F
        private const val enabledAlpha = 1.0F
    }

    override fun convert(holder: BaseVBViewHolder<AdapterSsHomeBinding>, item: HomeItem) {
        val settingItem = holder.binding.settingItem
        with(settingItem) {
            // Rows with a description (titleDesResid != 0) are 82dp tall, others 60dp; the params
            // are reassigned so the new height is applied.
            layoutParams.height =
                context.resources.getDimension(if (item.titleDesResid != 0) R.dimen.dp_82 else R.dimen.dp_60).toInt()
            holder.binding.settingItem.layoutParams = layoutParams
            // title
            setTitle(context.getString(item.titleResid))
            setChooseVisible(item.showChoose)
            setSwitchState(item.isChecked)
            setItemIsEnable(item.enable)
            setTitleIconVisible(item.showTitleIcon)
            setSwitchMaskVisible(item.showSwitchMask)
            // Disabled rows are also dimmed to half opacity, in addition to setItemIsEnable.
            setAlpha(if (item.enable) enabledAlpha else disabledAlpha)
            // desc
            setDescSwitcher(if (item.titleDesResid == 0) "" else context.getString(item.titleDesResid))
            setDesc(item.itemStateDes)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterSsHomeBinding =
        AdapterSsHomeBinding.inflate(LayoutInflater.from(context), parent, false)
}
