/*
 * Shows a list of AliveCodeRate entries as rows, each with its videoBitRateHuman text and a radio
 * icon that reflects videoBitRateChosen. The dialog that hosts it sets those flags before handing
 * over the list, so the adapter only reads them.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.data.model.AliveCodeRate
import com.lannerex.supervision.feature.alive.databinding.AdapterAliveVisibilitySettingBinding
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class AliveCodeRateSettingAdapter :
    BaseAdapter<AliveCodeRate, AdapterAliveVisibilitySettingBinding>() {

    override fun convert(
        holder: BaseVBViewHolder<AdapterAliveVisibilitySettingBinding>,
        item: AliveCodeRate
    ) {
        holder.binding.tvName.text = item.videoBitRateHuman
        // The selected icon appears only when videoBitRateChosen is true; every other row gets the
        // default icon, so exactly one row looks selected when only one flag is set.
        holder.binding.ivState.setImageResource(if (item.videoBitRateChosen) AliveResources.DrawableRes2.ic_radio_selected else AliveResources.DrawableRes2.ic_radio_default)
    }

    /**
     * The root is not attached here because the RecyclerView attaches each row itself.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterAliveVisibilitySettingBinding {
        return AdapterAliveVisibilitySettingBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }
}
