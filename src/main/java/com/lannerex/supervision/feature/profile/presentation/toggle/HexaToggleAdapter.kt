/*
 * Binds developer toggle rows, showing each item's name, description and current value. Tapping
 * the value opens a popup menu of the item's allowed options, but only when developer mode is
 * enabled. Picking an option saves it through DeveloperToggle under the item's key, then updates
 * both the bean and the visible text.
 */
package com.lannerex.supervision.feature.profile.presentation.toggle

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.lannerex.supervision.feature.profile.ProfileResources.ProfileStyles
import com.lannerex.supervision.feature.profile.databinding.AdapterToggleItemBinding
import com.lannerex.supervision.library.base.basecommon.commonbean.HexaToggleBean
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import com.lannerex.supervision.library.base.toggle.DeveloperToggle

class HexaToggleAdapter : BaseAdapter<HexaToggleBean, AdapterToggleItemBinding>() {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseVBViewHolder<AdapterToggleItemBinding>, item: HexaToggleBean) {
        with(holder) {
            binding.tvName.text = "开关名称：${item.name}"
            binding.tvDesc.text = "开关描述：${item.desc}"
            binding.tvValue.text = item.value
            // The listener is set again on every bind, so a recycled view always captures the item
            // currently bound to it.
            binding.tvValue.setOnClickListener {
                val itemView = it as TextView
                showSelectMenu(itemView, item)
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterToggleItemBinding {
        return AdapterToggleItemBinding.inflate(LayoutInflater.from(context), parent, false)

    }


    private fun showSelectMenu(itemView: TextView, item: HexaToggleBean) {
        // When developer mode is off the tap does nothing, and the shown value stays unchanged.
        if (DeveloperToggle.isDeveloperEnabled())
            PopupMenu(ContextThemeWrapper(context, ProfileStyles.MyPopupStyle), itemView).run {
                // The title of each menu entry is the exact string that gets saved, so selectArray
                // entries double as stored values.
                item.selectArray.forEach { menu.add(it) }
                setOnMenuItemClickListener { menuItem ->
                    val value = menuItem.title.toString()
                    DeveloperToggle.saveString(item.key, value)
                    item.value = value
                    itemView.text = value
                    // Returning true marks the click as handled.
                    true
                }
                gravity = Gravity.END
                show()
            }
    }
}
