/*
 * Shows a list of sticker items as thumbnail cells with a selection stroke and a download
 * indicator, and keeps one selected index. Each item's isReady flag marks it as selected and its
 * level field holds its download progress. A click clears the flag of the previously selected item
 * and passes the tapped item and index to the click listener. The stroke of the tapped item and
 * the stored index change only through selectPosition or clearSelection. Download progress arrives
 * through updateDownloadState.
 */
package com.volcengine.effectone.sticker.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.utils.inflateView
import com.volcengine.effectone.utils.isFastClick
import com.volcengine.effectone.widget.DownloadView
import app.effect.resource.EffectItemState
import app.image.ImageOptions
import resource.R

/**
 * The adapter writes isReady and level directly on the items of this list, so the caller sees
 * those changes in its own list.
 */
open class EOBaseStickerRecyclerAdapter(private val stickerList: List<EffectItemState>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this returns true for an item's resource, the cell shows as downloaded and may show the
     * stroke whatever its level.
     */
    private var resourceFilter: ((IEOResourceItem) -> Boolean)? = null

    /**
     * 选中位置
     */
    open var selectedPosition = -1

    private var itemClickListener: ((EffectItemState, Int) -> Unit)? = null

    /**
     * The last ready item wins: if items 1 and 3 are ready, selectedPosition starts at 3, and it
     * stays -1 if none are.
     */
    init {
        stickerList.forEachIndexed { index, i ->
            if (i.isReady) {
                selectedPosition = index
            }
        }
    }

    fun getResourceFilter(): ((IEOResourceItem) -> Boolean)? {
        return resourceFilter
    }

    fun setResourceFilter(resourceFilter: ((IEOResourceItem) -> Boolean)?) {
        this.resourceFilter = resourceFilter
    }

    fun getItemClickListener(): ((EffectItemState, Int) -> Unit)? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: ((EffectItemState, Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemCount() = stickerList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflateView(R.layout.eo_base_layout_sticker_item)
        return RecorderStickerViewHolder(itemView)
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecorderStickerViewHolder)?.bind(stickerList[position])
    }

    inner class RecorderStickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnailView: ShapeableImageView = itemView.findViewById(R.id.eo_base_sticker_item_view)
        private val downloadView: DownloadView = itemView.findViewById(R.id.eo_base_sticker_item_download_view)
        private val strokeView: ImageView = itemView.findViewById(R.id.eo_base_sticker_item_stroke_view)

        init {
            itemView.setOnClickListener {
                if (!it.isFastClick(0L)) {
                    // NO_POSITION means the holder is no longer tied to an adapter row, so the
                    // click is dropped.
                    absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                        // Only the old item's flag is cleared here; selectedPosition and the
                        // redraw stay unchanged. Tapping the already selected item keeps its flag.
                        if (selectedPosition != it) {
                            stickerList.getOrNull(selectedPosition)?.isReady = false
                        }
                        val sticker = stickerList[it]
                        itemClickListener?.invoke(sticker, it)
                    }
                }
            }
        }

        fun bind(sticker: EffectItemState) {
            // The same dimension serves as both width and height of the thumbnail request.
            val defaultSize = itemView.context.resources.getDimension(R.dimen.eo_base_sticker_item_size)
            EffectOneSettings.imageLoader.load(
                thumbnailView,
                sticker.resource,
                ImageOptions.Builder()
                    .width(defaultSize.toInt())
                    .height(defaultSize.toInt())
                    .build()
            )
            // With no filter set, no item counts as filter-selected.
            val isFilterSelected = resourceFilter?.invoke(sticker.resource) ?: false
            // level 3: download finished, level 2: downloading
            if (sticker.isReady && (isFilterSelected || sticker.level == 3)) {
                strokeView.isVisible = true
            } else {
                strokeView.isInvisible = true
            }
            // Order of precedence: a filter match shows downloaded, then level 2 shows
            // downloading, and any other case shows remote.
            if (isFilterSelected) {
                downloadView.setState(DownloadView.DownloadState.DOWNLOADED)
            } else if (sticker.level == 2) {
                downloadView.setState(DownloadView.DownloadState.DOWNLOADING)
            } else {
                downloadView.setState(DownloadView.DownloadState.REMOTE)
            }
        }
    }


    /**
     * The old row is redrawn before the index is reset, so the redraw targets the item that just
     * lost its flag.
     */
    fun clearSelection() {
        stickerList.getOrNull(selectedPosition)?.isReady = false
        notifyItemChanged(selectedPosition)
        selectedPosition = -1
    }

    /**
     * Example: with 2 selected, selectPosition(5) clears item 2, sets item 5, and redraws both
     * rows. getOrNull skips indexes that are out of range, such as -1.
     */
    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        stickerList.getOrNull(lastSelectedPosition)?.isReady = false
        stickerList.getOrNull(selectedPosition)?.isReady = true
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    fun updateDownloadState(resourceItem: IEOResourceItem, state: Int) {
        // Items are matched by absPath and only the first match is updated. An unknown resource
        // changes nothing.
        val pos = stickerList.indexOfFirst { it.resource.absPath == resourceItem.absPath}
        if (pos != -1) {
            stickerList[pos].level = state
            notifyItemChanged(pos)
        }
    }

}
