/*
 * Renders each visibility option as a list row: convert shows the option's name and a radio icon
 * that reflects its selected flag, and createBinding inflates the row layout that convert fills
 * in.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lannerex.supervision.feature.alive.R
import com.lannerex.supervision.feature.alive.databinding.AdapterAliveVisibilitySettingBinding
import com.lannerex.supervision.feature.alive.presentation.platform.AliveVisibility
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class AliveVisibilitySettingAdatper :
    BaseAdapter<AliveVisibility, AdapterAliveVisibilitySettingBinding>() {

    override fun convert(
        holder: BaseVBViewHolder<AdapterAliveVisibilitySettingBinding>, item: AliveVisibility
    ) {
        // desc is a string resource id, so it is resolved through the adapter's context rather
        // than assigned directly.
        holder.binding.tvName.text = context.getString(item.desc)
        // Only the icon reflects selection, so exactly the options with selected set show the
        // filled radio.
        holder.binding.ivState.setImageResource(
            if (item.selected) {
                R.drawable.ic_radio_selected
            } else {
                R.drawable.ic_radio_default
            }
        )
    }

    override fun createBinding(
        parent: ViewGroup, viewType: Int
    ): AdapterAliveVisibilitySettingBinding {
        // attachToParent is false because the RecyclerView adds the row itself.
        return AdapterAliveVisibilitySettingBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }
}
