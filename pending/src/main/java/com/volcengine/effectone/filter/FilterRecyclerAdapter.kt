/*
 * Shows filter entries as selectable tiles, each either a "none" tile or a resource tile with a
 * thumbnail, title and download indicator. Selection is kept both in selectedPosition and in each
 * FilterItem's selected flag, and updateSelection keeps the two in step because bind styles tiles
 * only from the flag. A tap goes from the holder's click listener to updateSelection, which
 * redraws the old and new rows, and then to onItemSelected. Download progress arrives through
 * updateItemState, which writes the item's downloadState and redraws that row.
 */
package com.volcengine.effectone.filter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.appholder.ApplicationHolder
import app.image.ImageOptions
import resources.R
import com.google.android.material.imageview.ShapeableImageView
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.effectone.utils.ClickUtils
import com.volcengine.effectone.utils.inflateView
import com.volcengine.effectone.widget.DownloadView

class FilterRecyclerAdapter(
    private val data: List<FilterItem>,
) : RecyclerView.Adapter<FilterRecyclerAdapter.FilterItemHolder>() {
    /**
     * Invoked only after the selection has moved and both rows were redrawn; a tap on the row that
     * is already selected does not reach it.
     */
    var onItemSelected: ((position: Int, data: FilterItem) -> Unit)? = null

    /**
     * Starts at the first item flagged selected, or -1 when none is; updateSelection clears the
     * flag only at this index.
     */
    private var selectedPosition: Int = data.indexOfFirst { it.selected }

    inner class FilterItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ShapeableImageView =
            itemView.findViewById(R.id.one_editor_filter_icon_view)
        private val nameView: TextView = itemView.findViewById(R.id.one_editor_filter_name)
        private val downloadView: DownloadView =
            itemView.findViewById(R.id.one_editor_download_view)
        private val selectedIconView: ImageView =
            itemView.findViewById(R.id.eo_base_filter_icon_selected_view)

        init {
            itemView.setOnClickListener {
                // Taps that ClickUtils.isFastClick flags, given 500 as its interval, are ignored.
                if (!ClickUtils.isFastClick(it, 500)) {
                    val clickedPosition = absoluteAdapterPosition
                    // The position is read at tap time because the holder may have been rebound
                    // since it was created; NO_POSITION means the row has no current adapter
                    // position.
                    if (clickedPosition != RecyclerView.NO_POSITION && clickedPosition != selectedPosition) {
                        // 使用updateSelection方法更新选中状态，自动通知数据变化
                        updateSelection(clickedPosition)
                        onItemSelected?.invoke(clickedPosition, data[clickedPosition])
                    }
                }
            }
        }

        fun bind(item: FilterItem) {
            // An item without a resource is the "none" entry; every other item is drawn as a
            // resource tile.
            if (item.isNoneItem) {
                bindNoneItem(item)
            } else {
                bindResourceItem(item)
            }
        }

        /**
         * Uses a fixed string and drawable rather than item data, and hides the download indicator
         * because there is nothing to fetch.
         */
        private fun bindNoneItem(item: FilterItem) {
            // 提示文案
            nameView.text = ApplicationHolder.instance.getString(R.string.eo_base_item_none)

            // 图标
            iconView.setImageResource(R.drawable.eo_base_item_none)
            // Both bind paths set the scale type explicitly because a recycled holder may last
            // have shown the other kind of item.
            iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE

            // 根据选中状态更新UI
            if (item.selected) {
                // 选中状态 - 高亮显示
                iconView.strokeColor = ContextCompat.getColorStateList(
                    ApplicationHolder.instance,
                    R.color.Primary
                )
                nameView.typeface = Typeface.DEFAULT_BOLD
                nameView.setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.instance,
                        R.color.Primary
                    )
                )
                selectedIconView?.visibility = View.VISIBLE
            } else {
                // 未选中状态 - 普通显示
                iconView.strokeColor = null
                nameView.typeface = Typeface.DEFAULT
                nameView.setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.instance,
                        R.color.ConstTextInverse5
                    )
                )
                selectedIconView?.visibility = View.INVISIBLE
            }

            // 下载视图
            downloadView.visibility = View.GONE
        }

        /**
         * Loads the thumbnail, sets the title, shows the download indicator for remote or
         * downloading items and applies the same selected styling as the none tile.
         */
        private fun bindResourceItem(item: FilterItem) {
            val context = itemView.context
            // The pixel size is a Float that is truncated for both width and height, so 56.7
            // becomes 56.
            val size =
                context.resources.getDimension(R.dimen.eo_editor_filter_item_size)

            // 设置ImageView的裁剪类型
            iconView.scaleType = ImageView.ScaleType.CENTER_CROP
            // 处理filterItem的加载(仅当有 resource 时)
            item.resourceItem?.let {
                EffectOneSettings.imageLoader.loadImage(iconView,
                    it,
                    ImageOptions.Builder().width(size.toInt()).height(size.toInt()).build())
            }
            nameView.text = item.title
            // STATE_DOWNLOADED hides the indicator because the resource is already local.
            when (item.downloadState) {
                FilterItem.STATE_REMOTE -> {
                    downloadView.visibility = View.VISIBLE
                    downloadView.setState(DownloadView.DownloadState.REMOTE)
                }

                FilterItem.STATE_DOWNLOADING -> {
                    downloadView.visibility = View.VISIBLE
                    downloadView.setState(DownloadView.DownloadState.DOWNLOADING)
                }

                FilterItem.STATE_DOWNLOADED -> {
                    downloadView.visibility = View.GONE
                }

            }

            // 根据选中状态更新UI
            if (item.selected) {
                // 选中状态 - 高亮显示
                iconView.strokeColor = ContextCompat.getColorStateList(
                    ApplicationHolder.instance,
                    R.color.Primary
                )
                nameView.typeface = Typeface.DEFAULT_BOLD
                nameView.setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.instance,
                        R.color.Primary
                    )
                )

                selectedIconView?.visibility = View.VISIBLE
            } else {
                // 未选中状态 - 普通显示
                iconView.strokeColor = null
                nameView.typeface = Typeface.DEFAULT
                nameView.setTextColor(
                    ContextCompat.getColor(
                        ApplicationHolder.instance,
                        R.color.ConstTextInverse5
                    )
                )
                selectedIconView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Clears the old item's flag, sets the new one, then redraws both rows so their styling
     * follows the flags. When oldPosition is -1, getOrNull returns null and no flag is cleared.
     */
    private fun updateSelection(newPosition: Int) {
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        data.getOrNull(oldPosition)?.selected = false
        data.getOrNull(selectedPosition)?.selected = true
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(
        holder: FilterItemHolder,
        position: Int,
    ) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FilterItemHolder {
        val view =
            parent.inflateView(R.layout.one_base_layout_filter_item)
        return FilterItemHolder(view)
    }

    /**
     * 仅当 [position] 不为 -1 时更新对应下标的下载状态
     * @param position 下载的视图对应的下标
     * @param itemState 更新后的下载状态
     */
    fun updateItemState(position: Int, itemState: Int) {
        // A -1 position, such as an indexOf result for a filter that is not in this list, is
        // skipped; for any other index outside the list, getOrNull leaves the data unchanged.
        if (position == -1) {
            return
        }
        data.getOrNull(position)?.downloadState = itemState
        notifyItemChanged(position)
    }
}
