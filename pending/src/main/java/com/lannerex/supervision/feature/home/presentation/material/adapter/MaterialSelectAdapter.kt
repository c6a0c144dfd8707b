/*
 * Lists replaceable media slots, each with a 1-based index, a cover and a duration. A slot counts
 * as filled when its mediaPath is non-blank. A filled slot shows the chosen media at full alpha
 * with edit and close icons and hides the duration. An empty slot shows its cover dimmed to 0.3
 * alongside the duration. The payload bind refreshes only the media state and scrolls the list to
 * that item.
 */
package com.lannerex.supervision.feature.home.presentation.material.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.feature_home.databinding.AdapterMaterialSelectBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.ImageLoader
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import res.R

class MaterialSelectAdapter : BaseAdapter<ReplaceMedia, AdapterMaterialSelectBinding>() {

    companion object {
        const val thumbSize = 74
        const val dimmedAlpha = 0.3F
        const val fullAlpha = 1F
        const val millisPerSecond = 1000F
    }

    override fun createViewBinding(
        parent: ViewGroup, viewType: Int
    ): AdapterMaterialSelectBinding {
        return AdapterMaterialSelectBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun convert(
        holder: BaseVBViewHolder<AdapterMaterialSelectBinding>, item: ReplaceMedia
    ) {
        // Positions 0 and 1 display "1" and "2"; the payload bind does not refresh this number.
        holder.binding.tvIndex.text = "${holder.adapterPosition + 1}"
        // The duration is divided by 1000 and shown with one decimal, e.g. 2500 becomes "2.5s".
        // The decimal separator follows the default locale.
        val timeText = "%.1f".format(item.duration / millisPerSecond) + "s"
        holder.binding.tvDuration.text = timeText
        bindMedia(holder, item)
    }

    override fun convert(
        holder: BaseVBViewHolder<AdapterMaterialSelectBinding>,
        item: ReplaceMedia,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        bindMedia(holder, item)
        // Keeps the just-updated slot visible by scrolling the attached list to it.
        recyclerView.scrollToPosition(holder.adapterPosition)
    }

    private fun bindMedia(
        holder: BaseVBViewHolder<AdapterMaterialSelectBinding>, item: ReplaceMedia
    ) {
        val isSelect = !item.mediaPath.isNullOrBlank()
        // A filled slot previews the chosen media; otherwise the slot's own cover is shown.
        val image = if (isSelect) {
            item.mediaPath
        } else item.cover
        ImageLoader.load(
            context, image, thumbSize, thumbSize, holder.binding.ivCover, R.drawable.placeholder
        )
        // The state icon follows item.selected independently of whether the slot is filled.
        holder.binding.ivState.setVisible(item.selected)
        holder.binding.ivEdit.setVisible(isSelect)
        holder.binding.ivCover.alpha = if (isSelect) {
            fullAlpha
        } else dimmedAlpha
        holder.binding.ivClose.setVisible(isSelect)
        holder.binding.tvDuration.setVisible(!isSelect)
    }
}
