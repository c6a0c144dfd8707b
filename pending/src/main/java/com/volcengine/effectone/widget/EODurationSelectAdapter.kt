/*
 * Feeds a scrolling strip of duration labels from a list of ModelItem, horizontal by default and
 * vertical when isLandScape is set. A blank Space view sits at each end, so adapter position p
 * shows data index p - 1. Selection is kept both in selectedPosition and in each ModelItem's
 * selected flag, which bind reads to pick color and weight. Clicks report the adapter position, so
 * a caller subtracts one before calling selectItem or getItemConfig.
 */
package com.volcengine.effectone.widget

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.volcengine.effectone.utils.AppInfo2
import app.resource.Resources2

class EODurationSelectAdapter(
    private val data: List<ModelItem>,
    private val itemViewSize: Float = 58f,
    private val isLandScape: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_SPACE = 0

        private const val VIEW_TYPE_CONTENT = 1

        private const val VIEW_TYPE_EXTRA = 2
    }

    /**
     * Adapter position of the selection, one more than its data index, or -1 before any selection.
     */
    private var selectedPosition: Int = -1

    private var itemClickListener: ((Int) -> Unit)? = null

    // Adapter positions are shifted by one because of the leading space item
    private fun getItemAt(position: Int): ModelItem? {
        if (position < 1) return null
        return data.getOrNull(position - 1)
    }

    fun getItemConfig(dataIndex: Int): ItemData? {
        return data.getOrNull(dataIndex)?.itemData
    }

    fun getItemClickListener(): ((Int) -> Unit)? {
        return itemClickListener
    }

    // One space item at each end so the first and last items can be centered
    override fun getItemCount(): Int {
        return data.size + 2
    }

    /**
     * With three data items, positions 0 and 4 are spaces and positions 1 to 3 show data indexes 0
     * to 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0, itemCount - 1 -> VIEW_TYPE_SPACE
            else -> VIEW_TYPE_CONTENT
        }
    }

    fun selectItem(dataIndex: Int) {
        val position = dataIndex + 1
        // Returns early for a negative position or for the current selection, so no flag changes
        // and no row is redrawn.
        if (position < 0 || position > itemCount || position == selectedPosition) {
            return
        }
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        // Flags change before both rows are notified so that their rebind reads the new state; on
        // the first selection the old position is -1 and getItemAt gives null for it.
        getItemAt(oldSelectedPosition)?.selected = false
        getItemAt(selectedPosition)?.selected = true
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    fun setItemClickListener(listener: ((Int) -> Unit)?) {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItemAt(position)?.let {
            (holder as? EODurationContentItem)?.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_SPACE -> {
                // Measures along the scroll axis: height for the vertical strip, width for the
                // horizontal one.
                val space = if (isLandScape) {
                    parent.measuredHeight.toFloat()
                } else {
                    parent.measuredWidth.toFloat()
                }
                // Each end space is half of what one item leaves free, so an end item can be
                // centered: a 400 px parent with 58 px items gives (400 - 58) / 2 = 171 px, and a
                // parent no larger than one item, or not yet measured, gives 0.
                val spaceFinal = if (space > itemViewSize) {
                    (space - itemViewSize) / 2
                } else {
                    0f
                }
                return Space(parent.context).apply {
                    layoutParams = if (isLandScape) {
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceFinal.toInt())
                    } else {
                        ViewGroup.LayoutParams(spaceFinal.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }.let { EODurationSpaceItem(it) }
            }

            else -> {
                val view = AppInfo2.inflateView(parent, Resources2.Layout2.one_base_duration_item_view)
                // Items take itemViewSize pixels along the scroll axis and fill the parent across
                // it.
                view.layoutParams = if (isLandScape) {
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemViewSize.toInt())
                } else {
                    ViewGroup.LayoutParams(itemViewSize.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                }
                return EODurationContentItem(view)
            }
        }
    }

    inner class EODurationContentItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Passes the adapter position, so a tap on the first data item reports 1.
                val position = absoluteAdapterPosition
                getItemClickListener()?.invoke(position)
            }
        }

        fun bind(eoModelItem: ModelItem) {
            this.itemView.let { view ->
                if (view is TextView) {
                    val itemData = eoModelItem.itemData
                    val itemStyle = eoModelItem.style
                    view.text = itemData.content
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemStyle.textSize)
                    view.setTypeface(view.typeface, itemStyle.typefaceStyle)
                    // A selected item uses the selected color and adds bold to its style bits; the
                    // others use the normal color with the style as given.
                    if (eoModelItem.selected) {
                        view.setTextColor(itemStyle.selectedColor)
                        view.setTypeface(Typeface.DEFAULT, itemStyle.typefaceStyle or Typeface.BOLD)
                    } else {
                        view.setTextColor(itemStyle.normalColor)
                        view.setTypeface(Typeface.DEFAULT, itemStyle.typefaceStyle)
                    }
                }
            }
        }
    }

    inner class EODurationSpaceItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
