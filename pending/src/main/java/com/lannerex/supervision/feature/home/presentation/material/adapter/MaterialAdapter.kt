/*
 * Binds media files into grid cells that show a thumbnail, an optional duration label, a collect
 * marker and selection styling. The full bind sets every view, while the payload bind does only
 * one of two narrow updates. A FileBean payload restyles selection, and an Int payload plays a
 * press animation on the item whose position matches. Both paths read the shared selectionMode
 * flag. Assigning that flag does not rebind anything itself, so the caller must notify the
 * affected items before updateSelectionState runs again with the new mode.
 */
package com.lannerex.supervision.feature.home.presentation.material.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.feature_home.databinding.AdapterMaterialBinding
import com.lannerex.supervision.library.base.basecommon.extension.DurationFormatter
import com.lannerex.supervision.library.base.basecommon.extension.isNotEmptyCollection
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.ImageLoader
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import res.R

class MaterialAdapter : BaseAdapter<FileBean, AdapterMaterialBinding>() {
    /**
     * When true, unselected items are dimmed and covered, and the tap press animation is
     * suppressed.
     */
    var selectionMode = false

    companion object {
        /**
         * Passed as both the requested width and height for every thumbnail load.
         */
        const val thumbSize = 118
        const val dimmedAlpha = 0.3F
        const val fullAlpha = 1F
        const val animDuration = 200L
        const val normalScale = 1F
        const val pressedScale = 0.9F
    }

    override fun createViewBinding(
        parent: ViewGroup, viewType: Int
    ): AdapterMaterialBinding {
        return AdapterMaterialBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun convert(
        holder: BaseVBViewHolder<AdapterMaterialBinding>, item: FileBean
    ) {
        // A duration of zero or less yields empty text, which hides the label below because blank
        // text is not visible.
        val timeText = if (item.duration > 0) {
            DurationFormatter.formatDuration(item.duration)
        } else ""
        holder.binding.tvDuration.text = timeText
        holder.binding.tvDuration.setVisible(timeText.isNotBlank())
        // The collect icon relies on the view's selected state rather than swapping images here.
        holder.binding.ivCollect.isSelected = item.isCollected
        loadItemImage(holder, item)
        updateSelectionState(holder, item)
    }

    override fun convert(
        holder: BaseVBViewHolder<AdapterMaterialBinding>,
        item: FileBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Only the first payload is examined; any later payloads in the list are ignored.
        if (payloads.isNotEmptyCollection()) {
            val payload = payloads[0]
            // The FileBean payload, not the bound item, supplies the isSelected flag used for
            // restyling.
            when (payload) {
                is FileBean -> updateSelectionState(holder, payload)
                is Int -> {
                    // If the holder has no valid position, it cannot equal a non-negative payload,
                    // so no animation plays.
                    val pos = holder.adapterPosition
                    // Play the press animation only on the tapped item when not in selection mode
                    if (pos == payload && !selectionMode) {
                        animateClick(holder.binding.root)
                    }
                }
            }
        }
    }

    private fun loadItemImage(
        holder: BaseVBViewHolder<AdapterMaterialBinding>, item: FileBean
    ) {
        val itemPath = item.path
        ImageLoader.load(
            context, itemPath, thumbSize, thumbSize, holder.binding.commonphoto, R.drawable.placeholder
        )
    }

    private fun updateSelectionState(holder: BaseVBViewHolder<AdapterMaterialBinding>, item: FileBean) {
        // Outcomes: with selectionMode off, every item is normal; with it on, selected items are
        // normal, and unselected ones get the cover and 0.3 alpha.
        val isNormalState = !selectionMode || item.isSelected
        holder.binding.viewCover.setVisible(!isNormalState)
        val targetAlpha = if (isNormalState) fullAlpha else dimmedAlpha
        holder.binding.commonphoto.alpha = targetAlpha
        holder.binding.ivMark.alpha = targetAlpha
        holder.binding.tvDuration.alpha = targetAlpha
        // The selected badge follows isSelected alone, even when selectionMode is off.
        holder.binding.tvSelected.setVisible(item.isSelected)
    }

    @SuppressLint("Recycle")
    private fun animateClick(view: View) {
        view.clearAnimation()
        // Each axis goes 1 → 0.9 → 1, so the cell shrinks slightly and returns to full size within
        // 200 ms.
        val scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", normalScale, pressedScale, normalScale)
        val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", normalScale, pressedScale, normalScale)
        AnimatorSet().apply {
            playTogether(scaleUpX, scaleUpY)
            duration = animDuration
            start()
        }
    }
}
