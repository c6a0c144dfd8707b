/*
 * Lists template endings as thumbnails with a name and a selection border. Row 0 always shows a
 * fixed "no ending" image, and every other row shows a frame taken from its video path. The name
 * comes from a string array indexed by the same position. A single selected index, reset whenever
 * a new list is set, decides which row gets the blue border.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.feature_home.databinding.ItemAdjustMediaEndingBinding
import com.lannerex.supervision.feature.home.presentation.templateuse.TemplateEndingWrapper
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import imageloader.loadVideoFrame
import resource.R

class TemplateuserFragmentEndingAdapter :
    BaseAdapter<TemplateEndingWrapper, ItemAdjustMediaEndingBinding>() {
    internal var selectedPosition = -1
    companion object {
        /**
         * Passed to loadVideoFrame with each row's video path, so the same frame position is
         * requested for every ending.
         */
        private const val endingDurationMs = 1_500_000L
        private val thumbSize = DensityUtils.dpToPx(64)
        private val iconSize =DensityUtils.dpToPx(35)
        private val cornerRadius = DensityUtils.dpToPx(6)
    }
    override fun convert(
        holder: BaseVBViewHolder<ItemAdjustMediaEndingBinding>, item: TemplateEndingWrapper,
    ) {
        // Position, not item content, chooses the placeholder, so the "no ending" option must stay
        // first in the data.
        if (holder.adapterPosition == 0) {
            holder.binding.ivCover.setImageResource(R.drawable.bg_clip_no_ending)
        } else {
            holder.binding.ivCover.loadVideoFrame(
                item.getVideoPath(),
                endingDurationMs,
                false,
                thumbSize,
                iconSize,
                cornerRadius,
                0
            )
        }

        // Names follow row order: row 2 takes names[2]. A row past the end of the array shows an
        // empty label instead of throwing.
        val names = context.resources.getStringArray(R.array.templateEndNameArray)
        holder.binding.tvName.text =
            if ((holder.adapterPosition) < names.size) names[(holder.adapterPosition)] else ""
        val dataSize = data.size
        val selected = selectedPosition
        // The selection is checked against the current data size, so a stale index left after the
        // list shrinks highlights no row. Setting the transparent background in the other branch
        // clears borders left on recycled views.
        if (selected >= 0 && selected < dataSize && selected == holder.adapterPosition) {
            holder.binding.viewBorder.setBackgroundResource(R.drawable.border_rounded_rectangle_6dp_blue)
        } else {
            holder.binding.viewBorder.setBackgroundResource(R.color.transparent)
        }

    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Stores the index without notifying, so the caller has to refresh the rows for the border to
     * move.
     */
    fun setSelectedPosition(b: Int) {
        selectedPosition = b
    }
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemAdjustMediaEndingBinding {
        return ItemAdjustMediaEndingBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Clears the selection before replacing the data, so the first bind of the new list shows no
     * border.
     */
    override fun setList(list: MutableCollection<out TemplateEndingWrapper>?) {
        selectedPosition = -1
        super.setList(list)

    }
}
