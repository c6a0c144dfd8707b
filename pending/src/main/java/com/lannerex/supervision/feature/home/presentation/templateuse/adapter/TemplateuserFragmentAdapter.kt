/*
 * Shows one thumbnail row per ReplaceMedia and keeps a single selected index that decides which
 * row shows its edit icon. The owner sets the selection with setSelectedPosition and reads it back
 * as an item through getSelectedItem. updateSelectedMedia writes a new media object into that item
 * and redraws. Loading a new list with setList clears the selection.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.feature_home.databinding.ItemAdjustMediaBinding
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import com.alvaza.models.MediaObject
import imageloader.loadImage

class TemplateuserFragmentAdapter :
    BaseAdapter<ReplaceMedia, ItemAdjustMediaBinding>() {
    /**
     * Index of the selected row. -1 means no row is selected, and any value outside 0 until the
     * data size is treated the same way.
     */
    internal var selectedPosition = -1
    companion object {
        /**
         * Sizes are converted from dp to pixels once, when the companion is first used, and every
         * row shares them.
         */
        private val thumbSize = DensityUtils.dpToPx(74)
        private val cornerRadius = DensityUtils.dpToPx(6)
    }
    override fun convert(
        holder: BaseVBViewHolder<ItemAdjustMediaBinding>, item: ReplaceMedia, ) {

        holder.binding.ivCover.loadImage(
            item.getCover(),
            false, thumbSize, thumbSize, cornerRadius
        )

        // Each rebind compares the row's adapter position with the selection, so only the selected
        // row shows the edit icon and recycled rows lose it.
        holder.binding.ivEdit.visibleOrGone(
            selectedPosition == holder.adapterPosition
        )

    }

    /**
     * Returns null for -1 or for a stale index that is past the end of a shorter list, so callers
     * never index out of range.
     */
    fun getSelectedItem(): ReplaceMedia? {
        return if (selectedPosition >= 0 && selectedPosition < getData().size) {
            getData()[selectedPosition]
        } else null
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Only stores the index and does not refresh rows, so the icon moves only after the caller
     * notifies the adapter.
     */
    fun setSelectedPosition(b: Int) {
        this.selectedPosition = b
    }
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemAdjustMediaBinding {
        return ItemAdjustMediaBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * The selection is reset before the new data arrives, so an old index cannot point at an
     * unrelated item in the new list.
     */
    override fun setList(list: Collection<ReplaceMedia?>?) {
        selectedPosition = -1
        super.setList(list)
    }
    /**
     * 更新选中的媒体素材对象
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedMedia(mediaObject: MediaObject?) {
        // Does nothing when the media is null or there is no valid selection. Otherwise it changes
        // the selected item in place and sets its cover to the new media's path, so the next bind
        // loads that file.
        if (mediaObject != null && selectedPosition >= 0 && selectedPosition < getData().size) {
            val selectedMedia = getData()[selectedPosition]
            // 更新媒体对象引用
            selectedMedia.setMediaObject(mediaObject)
            selectedMedia.setCover(mediaObject.getMediaPath())
            // Notifies the whole list rather than one position, which also redraws the edit icon
            // on every row.
            notifyDataSetChanged()
        }
    }

}
