/*
 * Shows template items in a RecyclerView as cards with a cover, a title and a fragment count,
 * optionally followed by one footer row when isComplete is false. getItemCount and getItemViewType
 * decide whether the last position is the footer, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills only item rows. Covers load through Glide as bitmaps and are resized
 * to a shared cover width once the bitmap arrives, so each card's height follows its image's
 * aspect ratio. Clicks go to the single listener set by setOnItemClickListener.
 */
package com.talnenor.ui.template.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.ss.android.ugc.cut_log.LogUtil
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.utils.AppInfo2
import com.volcengine.effectone.utils.EOUtils
import res.R2

class TemplateRecyclerAdapter(
    private val itemList: List<EOTemplateItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only one listener is held; a later setOnItemClickListener call replaces the earlier one, and
     * clicks before any call are dropped.
     */
    private var listener: OnItemClickListener2? = null

    companion object {
        private const val TAG = "TemplateRecyclerAdapter"
        internal const val TYPE_ITEM = 1
        internal const val TYPE_FOOTER = 2
    }

    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Cached cover width in pixels; 0 means not yet computed, and resizeCover fills it on first
     * use from half the screen width less 21.5dp.
     */
    private var coverWidth = 0

    /**
     * When false, one extra footer position follows the items; getItemCount, getItemViewType and
     * onViewAttachedToWindow all read it.
     */
    private var isComplete = true

    override fun getItemCount(): Int {
        return if (isComplete) {
            itemList.size
        } else {
            // Example: 10 items with isComplete false give 11 positions, and position 10 is the
            // footer.
            itemList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!isComplete && position == itemCount - 1) {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        this.listener = listener
    }

    private fun resizeCover(
        width: Int,
        height: Int,
        coverView: View
    ) {
        if (coverWidth <= 0) {
            // 模版列表封面展示屏幕一半
            coverWidth = EOUtils.sizeUtil.getRealScreenWidth(coverView.context)
                .div(2)
                .minus(EOUtils.sizeUtil.dpToPx(21.5f))
        }
        coverView.layoutParams.let {
            it.width = coverWidth
            // Height keeps the bitmap's aspect ratio: with coverWidth 476 and a 720x1280 bitmap,
            // 476 * 1280 / 720 = 846.2, truncated to 846.
            it.height = (coverWidth * height / width.toFloat()).toInt()
            coverView.layoutParams = it
        }
    }

    private fun getItemTitle(eoResourceItem: IEOResourceItem): String? {
        return eoResourceItem.title
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Footer rows have no data to bind; only item rows index into itemList, and they occupy
        // positions below itemList.size.
        if (holder is TemplateFooterViewHolder) return
        if (holder is TemplateItemViewHolder) {
            val item = itemList[position]
            Glide.with(holder.coverImage)
                .asBitmap()
                .load(item.sourceItem.icon)
                .into(object : CustomViewTarget<ImageView, Bitmap>(holder.coverImage) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        LogUtil.d(
                            TAG,
                            "${item.sourceItem.title} cover onLoadCleared"
                        )
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The view is resized before the bitmap is set, so it shows the image at
                        // the final cover size.
                        resizeCover(resource.width, resource.height, holder.coverImage)
                        holder.coverImage.setImageBitmap(resource)
                    }
                })
            holder.titleText.text = getItemTitle(item.sourceItem)
            holder.segmentNumText.text = holder.itemView.context.getString(
                R2.string.talnenor_feed_fragment_num,
                item.fragmentCount
            )
            // The position passed to the listener is the one captured when this row was bound.
            holder.itemView.setOnDebouncedClickListener {
                listener?.onItemClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            val view = AppInfo2.inflateView(parent, R2.layout.talnenor_item_template_talnenor)
            TemplateItemViewHolder(view)
        } else {
            val view = AppInfo2.inflateView(parent, R2.layout.talnenor_rv_footer)
            TemplateFooterViewHolder(view)
        }
    }

    // Footer 占满整行
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Only a StaggeredGridLayoutManager row can span all columns; under other layout managers
        // the cast yields null and nothing changes.
        if (!isComplete) {
            val position = holder.layoutPosition

            if (position == itemCount - 1) {
                val lp = holder.itemView.layoutParams
                    .takeIf { it is StaggeredGridLayoutManager.LayoutParams }
                (lp as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            }
        }
    }

}
