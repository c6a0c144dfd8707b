/*
 * Shows media items as thumbnail cells, each with a 1-based index, a group color dot, a duration
 * label for mutable items and a selection border. The selection is a set of positions that the
 * caller sets, either from playback progress or by an explicit index. Each update works out which
 * positions changed and rebinds only that range. When a selected cell is bound, it reports itself
 * to the selected listener through selectPosition. Thumbnails load through
 * EffectOneSettings.imageLoader, and the view's uri tag stops a recycled cell that already shows
 * the same uri from loading it again.
 */
package com.talnenor.ui.cut.preview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import talnenor.R
import app.image.ImageOptions
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.ck.smart.glide.utils.FallBackFSDImageLoaderListener
import com.volcengine.effectone.EffectOneSettings
import java.lang.ref.WeakReference

class VideoListAdapter(
    items: List<MediaItem>, private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<VideoListAdapter.VideoListItemHolder>() {

    /**
     * Holds the adapter's own copy of the list, so later changes to the constructor argument do
     * not reach it.
     */
    private val items: MutableList<MediaItem> = mutableListOf()
    private var selectedListener: OnItemSelectedListener? = null
    private var clickListener: OnItemClickListener2? = null

    /**
     * Runs during binding. It notifies the listener only when the index differs from the last one
     * reported.
     */
    private fun selectPosition(index: Int) {
        if (selectedPosition != index) {
            selectedPosition = index
            selectedListener?.onItemSelected(items[selectedPosition], selectedPosition)
        }
    }

    /**
     * Starts at 0, so binding a selected first cell before any other selection does not notify the
     * listener.
     */
    private var selectedPosition = 0
    private fun buildImageRequest(width: Int, height: Int): ImageOptions.Builder {
        return ImageOptions.Builder().width(width).height(height)
            .bitmapConfig(Bitmap.Config.RGB_565).scaleType(ImageView.ScaleType.CENTER_CROP)
            .resourceClass(Bitmap::class.java)
    }

    /**
     * After either update method it holds at most one position. It is empty when playback progress
     * falls before the first item or in a gap between items.
     */
    private val selectedPositions = mutableSetOf<Int>()

    init {
        this.items.addAll(items)
        notifyItemRangeChanged(0, itemCount, 1)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun isSelected(position: Int): Boolean {
        return selectedPositions.contains(position)
    }

    /**
     * Uses the thumb's measured size, capped by the given size when both of its values are
     * positive. For example, a 200x300 thumb with a 180x400 limit requests 180x300. A second,
     * identical request is handed to the fallback listener. The method returns true in every case.
     */
    fun loadThumbnail(data: Uri, thumb: ImageView, resWidth: Int, resHeight: Int): Boolean {
        var width = thumb.measuredWidth;
        var height = thumb.measuredHeight;
        if (resWidth > 0 && resHeight > 0) {
            width = width.coerceAtMost(resWidth)
            height = height.coerceAtMost(resHeight)
        }
        val builder = buildImageRequest(width, height)
        builder.listener(
            FallBackFSDImageLoaderListener(
                data, lifecycleScope, WeakReference(thumb), buildImageRequest(width, height)
            )
        )
        val options = builder.build()
        EffectOneSettings.imageLoader.loadImage(thumb, data, options)
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VideoListItemHolder, position: Int) {
        val data = items[position]
        val uri = data.uri
        // An empty uri clears both the image and the tag, so a later real uri on this holder
        // always loads.
        if (uri == Uri.EMPTY) {
            holder.thumbView.setTag(R.id.thumb, null)
            holder.thumbView.setImageResource(0)
        } else if (holder.thumbView.getTag(R.id.thumb) != uri) {
            holder.thumbView.setTag(R.id.thumb, uri)
            loadThumbnail(
                uri, holder.thumbView, holder.itemView.measuredWidth,
                holder.itemView.measuredHeight
            )
        }
        holder.indexView.text = (position + 1).toString()

        if (GroupColors.isUngrouped(data)) {
            holder.pointCircle.alpha = 0f
        } else {
            holder.pointCircle.alpha = 1f
            // The dot's background must be a GradientDrawable, otherwise this cast throws.
            val circle = holder.pointCircle.background as GradientDrawable
            circle.setColor(GroupColors.getColor(data.group))
        }
        if (data.isMutable) {
            holder.durationView.visibility = View.VISIBLE

            // Converts milliseconds to seconds. For example, 2500 gives 2.5, so quantity 2 picks
            // the plural form and 2.5 fills in the text.
            val duration = data.duration * 1f / 1000f

            holder.durationView.text =
                holder.itemView.context.resources.getQuantityString(
                    R.plurals.talnenor_common_media_duration, duration.toInt(), duration
                )
        } else {
            holder.durationView.visibility = View.GONE
        }
        if (selectedPositions.contains(position)) {
            holder.selectedLayout.visibility = View.VISIBLE
            selectPosition(position)
        } else {
            holder.selectedLayout.visibility = View.INVISIBLE
        }
        // The item is fixed at bind time, but the position is read when the click happens.
        holder.itemView.setOnDebouncedClickListener {
            if (data.isMutable) {
                clickListener?.onItemClick(data, holder.absoluteAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListItemHolder {
        return VideoListItemHolder(parent)
    }

    /**
     * Inflates one cell. requireViewById throws if the layout lacks any of these ids.
     */
    inner class VideoListItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.talnenor_fragment_cut_video_list_item, parent, false)
    ) {
        val thumbView: ImageView = itemView.requireViewById(R.id.thumb)
        val indexView: TextView = itemView.requireViewById(R.id.templateNo)
        val pointCircle: View = itemView.requireViewById(R.id.point_circle)

        //selected border
        val selectedLayout: LinearLayout = itemView.requireViewById(R.id.selectedLayout)

        val durationView: TextView = itemView.requireViewById(R.id.durationView)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        selectedListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        clickListener = listener
    }

    fun interface OnItemClickListener2 {
        fun onItemClick(data: MediaItem, position: Int)
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(data: MediaItem, position: Int)
    }

    //由外部根据播放进度控制选中框
    fun updateSelectionByProgress(playProgress: Long): MutableSet<Int>? {
        // Items are scanned in list order, and the scan stops at the first item that starts after
        // the progress, so it expects ascending targetStartTime. An item matches when progress is
        // in [start, start+duration), and the last item matches whenever progress reaches its
        // start. For example, starts 0/1000/2000 with durations of 1000 give index 1 at 1500 and
        // index 2 at 5000.
        val oldSet = HashSet(selectedPositions)
        selectedPositions.clear()
        //检查进度是否包含入selectedPositions
        run loop@{
            items.forEachIndexed { index, data ->
                if (playProgress >= data.targetStartTime) {
                    if (index == items.size - 1) {
                        selectedPositions.clear()
                        selectedPositions.add(index)
                    } else if (playProgress < data.targetStartTime + data.duration) {
                        selectedPositions.clear()
                        selectedPositions.add(index)
                    }
                } else {
                    return@loop
                }
            }
        }
        // The diff is the symmetric difference of the old and new sets. For example, old {1} and
        // new {3} give {1,3}, which rebinds positions 1 to 3 with payload 0. The live set is
        // returned when something changed, and null when nothing did.
        val diffs = oldSet.toMutableSet()
        diffs.removeAll(selectedPositions)
        diffs.addAll(selectedPositions.toMutableSet().also { n ->
            n.removeAll(oldSet)
        })
        if (diffs.isNotEmpty()) {
            val start = diffs.minOrNull() ?: 0
            val end = diffs.maxOrNull() ?: items.size - 1
            notifyItemRangeChanged(start, end - start + 1, 0)
            return selectedPositions
        }
        return null
    }

    /**
     * Replaces only the first item with the same materialId. If none matches, nothing happens.
     */
    fun updateItem(item: MediaItem) {
        items.forEachIndexed { index, data ->
            if (data.materialId == item.materialId) {
                items[index] = item
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Puts exactly this position in the set. It then rebinds and returns the same way as
     * updateSelectionByProgress.
     */
    fun selectItemAt(position: Int): MutableSet<Int>? {
        val oldSet = HashSet(selectedPositions)
        selectedPositions.clear()
        selectedPositions.add(position)
        val diffs = oldSet.toMutableSet()
        diffs.removeAll(selectedPositions)
        diffs.addAll(selectedPositions.toMutableSet().also { n ->
            n.removeAll(oldSet)
        })
        if (diffs.isNotEmpty()) {
            val start = diffs.minOrNull() ?: 0
            val end = diffs.maxOrNull() ?: items.size - 1
            notifyItemRangeChanged(start, end - start + 1, 0)
            return selectedPositions
        }
        return null
    }

    /**
     * Selected positions are kept as they are, so after the swap they point to whatever new items
     * sit at those indices.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<MediaItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
