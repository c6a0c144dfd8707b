/*
 * Mirrors the view model's mediaItemsLiveData into its own list and redraws every row whenever the
 * list or the position changes. The value of positionLiveData itself is never read. A row's
 * selected look comes from each item's selected flag. Row taps and delete taps only report the
 * position to the listeners set from outside. The adapter never changes its list itself and waits
 * for the view model to publish a new one.
 */
package com.volcengine.cutsame.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.talnenor.album.viewmodel.TalneNorBottomDockerViewModel
import cutsameui.R
import model.SelectedMediaItem
import java.util.Locale

/**
 * The template slots of the cut-same album's bottom dock. Each slot shows its required duration,
 * the picked material's thumbnail once filled, and a delete button on filled slots; the current
 * slot is marked selected.
 */
class CutSameBottomDockerPickingListAdapter(
    private val viewModel: TalneNorBottomDockerViewModel,
    lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<CutSameBottomDockerPickingListAdapter.SlotViewHolder>() {

    /** [isLiving] is true when the tapped slot is still empty, so the tap only makes it current. */
    interface OnPickListener {
        fun onPick(position: Int, isLiving: Boolean)
    }

    interface OnDeleteListener {
        fun onDelete(position: Int)
    }

    private val items = arrayListOf<SelectedMediaItem>()
    private var onPickListener: OnPickListener? = null
    private var onDeleteListener: OnDeleteListener? = null

    init {
        // Both observers are bound to lifecycleOwner, so updates stop when it is destroyed. A null
        // list empties the dock.
        viewModel.mediaItemsLiveData.observe(lifecycleOwner) { list ->
            items.clear()
            items.addAll(list.orEmpty())
            // Redraws the whole dock because the list is replaced wholesale.
            notifyDataSetChanged()
        }
        // A position change only triggers a redraw; each row reads its own selected flag in
        // onBindViewHolder.
        viewModel.positionLiveData.observe(lifecycleOwner) { notifyDataSetChanged() }
    }

    fun setOnPickListener(listener: OnPickListener) {
        onPickListener = listener
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder =
        SlotViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.talnenor_item_bottom_docker_slot, parent, false)
        )

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val item = items[position]
        val picked = item.isPicked()
        holder.itemView.isSelected = item.selected
        // Milliseconds to seconds with one decimal, e.g. 2500 gives "2.5s". The English locale
        // keeps the decimal point a dot.
        holder.durationView.text = String.format(Locale.ENGLISH, "%.1fs", item.mediaItem.duration / 1000f)
        holder.deleteView.visibility = if (picked) View.VISIBLE else View.GONE
        if (picked) {
            EffectOneSettings.imageLoader.loadImage(holder.thumbnailView, item.material?.uri, null)
        } else {
            // Holders are reused, so an empty slot must clear the image or it would still show the
            // thumbnail of a filled slot bound earlier.
            holder.thumbnailView.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind time, since rows can
            // move afterwards. NO_POSITION, during removal or a pending update, ignores the tap.
            val pos = holder.bindingAdapterPosition
            // isLiving is worked out from the item at click time, true when that slot has no
            // picked material.
            if (pos != RecyclerView.NO_POSITION) onPickListener?.onPick(pos, !items[pos].isPicked())
        }
        holder.deleteView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onDeleteListener?.onDelete(pos)
        }
    }

    class SlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks the id, so a layout mismatch fails
         * at creation and not when binding.
         */
        val thumbnailView: ImageView = itemView.requireViewById(R.id.slot_thumbnail)
        val durationView: TextView = itemView.requireViewById(R.id.slot_duration)
        val deleteView: View = itemView.requireViewById(R.id.slot_delete)
    }
}
