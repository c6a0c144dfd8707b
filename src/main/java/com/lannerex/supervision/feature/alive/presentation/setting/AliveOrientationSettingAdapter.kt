/*
 * Binds the two orientation choices as rows, each with a label and a radio icon, and marks the row
 * whose value matches the orientation given at construction.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.databinding.AdapterAliveVisibilitySettingBinding
import com.lannerex.supervision.feature.alive.presentation.config.Orientation
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class AliveOrientationSettingAdapter(currentOrientation: String) :
    BaseAdapter<Orientation, AdapterAliveVisibilitySettingBinding>() {
    /**
     * Each item's value is compared against this in convert. Nothing shown changes it after
     * construction, so the mark reflects the initial value.
     */
    private var selectedOrientation: String = currentOrientation

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int,
    ) =
        AdapterAliveVisibilitySettingBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun convert(
        holder: BaseVBViewHolder<AdapterAliveVisibilitySettingBinding>,
        item: Orientation,
    ) {
        holder.binding.tvName.text =
            context.getString(if (item.value == Orientation.Horizontal.value) {
                AliveResources.string.aliveHorizontal
            } else {
                AliveResources.string.aliveVertical
            })
        // If the given orientation matches no item, every row shows the default icon.
        holder.binding.ivState.setImageResource(if (item.value == selectedOrientation) {
            AliveResources.DrawableRes2.ic_radio_selected
        } else {
            AliveResources.DrawableRes2.ic_radio_default
        })
    }
}
