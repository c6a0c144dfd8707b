/*
 * Fills a list of SettingDialogItem rows. Each row shows its name and a radio icon that reflects
 * its selected flag. The base adapter creates holders from the binding returned by createBinding
 * and calls convert for each row.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lannerex.supervision.feature.audioglasses.AudioGlassesRes
import com.lannerex.supervision.feature.audioglasses.databinding.AdapterGestureSettingBinding
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class CervicalSettingAdapter : BaseAdapter<SettingDialogItem, AdapterGestureSettingBinding>() {
    override fun convert(
        holder: BaseVBViewHolder<AdapterGestureSettingBinding>,
        item: SettingDialogItem
    ) {
        // itemName holds a string resource id, which is resolved through the adapter's context.
        holder.binding.tvName.text= context.getString(item.itemName)
        // Both branches set an icon, so a recycled row never keeps the previous row's selection
        // state.
        holder.binding.ivState.setImageResource(
            if (item.selected){
                AudioGlassesRes.Drawable.ic_radio_selected
            }else{
                AudioGlassesRes.Drawable.ic_radio_default
            }
        )
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterGestureSettingBinding {
        return  AdapterGestureSettingBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
