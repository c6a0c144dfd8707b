/*
 * Binds a list of play items to RecyclerView rows showing cover, title and selection styling.
 * Selection is kept in two places that move together: each item's isSelected flag, which bind
 * reads, and the adapter's selectedPosition, which selectItem uses to refresh the old and new
 * rows. A row click never changes selection by itself. It goes to selectedClickListener when the
 * row is already selected, otherwise to itemClickListener, so the caller decides whether to call
 * selectItem.
 */
package com.talnenor.ui.cut.hl

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.appholder.ApplicationHolder
import app.image.ImageOptions
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.effectone.utils.inflateView
import cutsameui.R
import ui.viewutils.setVisibleOrGone

class TalneNorTemplateListAdapter(private val data: List<TalneNorPlayUIItem>) :
        RecyclerView.Adapter<TalneNorTemplateListAdapter.TalneNorTemplateItemHolder>() {

    /**
     * Receives the item and its position when an unselected row is tapped.
     */
    var itemClickListener: ((TalneNorPlayUIItem, Int) -> Unit)? = null
    /**
     * Receives the position when the already selected row is tapped again.
     */
    var selectedClickListener: ((Int) -> Unit)? = null

    /**
     * Index of the tracked selected row, -1 when none; selectItem clears this row before marking
     * the new one.
     */
    private var selectedPosition = -1
    /**
     * Read only inside bind, so setting it notifies nothing; rows show the new mode once they are
     * rebound.
     */
    var editMode: Boolean = false

    /**
     * If several items arrive selected, only the first is tracked, so a later selectItem clears
     * just that one and the others stay selected.
     */
    init {
        // Position of the first item already marked as selected, or -1 if none.
        selectedPosition = data.indexOfFirst { it.isSelected }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalneNorTemplateItemHolder {
        return TalneNorTemplateItemHolder(parent.inflateView(R.layout.talnenor_view_template_item))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: TalneNorTemplateItemHolder, position: Int) {
        // A position outside the list is skipped, leaving whatever the recycled row showed before.
        data.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    /**
     * Clearing before setting matters: when pos equals the current selection, the flag ends true
     * rather than false. Moving from 2 to 5 clears item 2, marks item 5 and rebinds both rows.
     */
    fun selectItem(pos: Int) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = pos
        data.getOrNull(previousSelectedPosition)?.isSelected = false
        data.getOrNull(selectedPosition)?.isSelected = true
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(selectedPosition)
    }


    inner class TalneNorTemplateItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val selectedBorder: View = itemView.requireViewById(R.id.template_item_selected_border)

        private val cover: ImageView = itemView.requireViewById(R.id.template_item_cover)
        private val coverShadow: View = itemView.requireViewById(R.id.template_item_cover_shadow)
        private val editArea: View = itemView.requireViewById(R.id.template_item_edit_area)
        private val title: TextView = itemView.requireViewById(R.id.template_item_title)

        init {
            itemView.setOnClickListener {
                onItemClicked(this, this@TalneNorTemplateListAdapter, it)
            }
        }

        fun bind(uiItem: TalneNorPlayUIItem) {
            // The cover is requested at the view's current measured size, decoded as RGB_565 and
            // center-cropped.
            EffectOneSettings.imageLoader.loadImage(
                    cover,
                    uiItem.item.resourceItem.icon,
                    ImageOptions.Builder()
                            .width(cover.measuredWidth)
                            .height(cover.measuredHeight)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .scaleType(ImageView.ScaleType.CENTER_CROP).build())
            title.text = uiItem.item.resourceItem.title
            // Every view is set in both branches because a recycled holder keeps the state the
            // previous row left.
            if (uiItem.isSelected) {
                selectedBorder.setVisibleOrGone(true)
                coverShadow.setVisibleOrGone(true)
                // The edit area is hidden on the selected item while in edit mode.
                if (editMode) {
                    editArea.setVisibleOrGone(false)
                } else {
                    editArea.setVisibleOrGone(true)
                }
                title.typeface = Typeface.DEFAULT_BOLD
                title.setTextColor(ContextCompat.getColor(ApplicationHolder.instance, R.color.Primary))
            } else {
                selectedBorder.setVisibleOrGone(false)
                coverShadow.setVisibleOrGone(false)
                editArea.setVisibleOrGone(false)
                title.typeface = Typeface.DEFAULT
                title.setTextColor(ContextCompat.getColor(ApplicationHolder.instance, R.color.TextTertiary))
            }
        }


        /**
         * The position is read at click time, so moves since binding are respected; NO_POSITION
         * (-1) or a stale index finds no item and the click is dropped.
         */
        private fun onItemClicked(holder: TalneNorTemplateItemHolder,
                                  adapter: TalneNorTemplateListAdapter,
                                  view: View) {
            val position = holder.absoluteAdapterPosition
            val item = adapter.data.getOrNull(position) ?: return
            // The item's own flag picks the route, not selectedPosition.
            if (item.isSelected) {
                selectedClickListener?.invoke(position)
            } else {
                itemClickListener?.invoke(item, position)
            }
        }
    }

}
