package com.lannerex.supervision.feature.audioglasses.presentation.setting

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.AdapterGestureSettingBinding
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

internal class GestureSettingAdapter :
    BaseAdapter<GestureVisibility, AdapterGestureSettingBinding>() {
    override fun convert(
        holder: BaseVBViewHolder<AdapterGestureSettingBinding>,
        item: GestureVisibility
    ) {
        holder.binding.tvName.text = context.getString(item.desc)
        // The icon follows the item's selected flag, so any number of rows may show as checked at
        // once.
        holder.binding.ivState.setImageResource(
            if (item.selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_default
        )
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterGestureSettingBinding {
        // Parent supplies layout params for the row root; false leaves attaching to the list.
        return AdapterGestureSettingBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

}
