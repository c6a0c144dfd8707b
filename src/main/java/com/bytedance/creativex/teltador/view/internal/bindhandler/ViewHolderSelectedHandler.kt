/*
 * Draws the selection indicator of an item: each bind first updates the indicator's description
 * from the selected flag, then applies selected or unselected styling. The base class only swaps
 * backgrounds. NumberedSelectedHandler also writes the selection order as a number, and Duplicated
 * toggles a separate view while keeping a fixed indicator background.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.view.View
import android.widget.TextView
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import media.util.MediaItemDescriber

abstract class ViewHolderSelectedHandler<DATA>(protected val itemView: View) :
    ItemBinder<DATA, BaseMediaViewHolder.SelectionState>, MediaItemAccessor<DATA> {

    protected val indicatorText by lazy { findIndicatorText(itemView) }

    override fun bind(data: DATA, position: Int, state: BaseMediaViewHolder.SelectionState) {
        MediaItemDescriber.setSelectionDescription(indicatorText, state.selectedState.isSelected)
        if (state.selectedState.isSelected) {
            showSelected(state.selectionIndex)
        } else {
            showUnselected()
        }
    }

    protected open fun showSelected(index: Int) {
        indicatorText.setBackgroundResource(R.drawable.tools_media_import_ic_media_selected)
    }

    protected open fun showUnselected() {
        indicatorText.setBackgroundResource(R.drawable.tools_media_import_bg_image_select)
    }

    protected open fun findIndicatorText(content: View): TextView {
        return content.requireViewById(R.id.image_select_indicator)
    }

    open class MaterialItemSelectedHandler(itemView: View) :
        ViewHolderSelectedHandler<IMaterialItem>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor

    /**
     * Shows the 1-based position: a selectionIndex of 0 displays "1" and 2 displays "3". A
     * negative index sets the background but leaves the text unchanged.
     */
    open class NumberedSelectedHandler(itemView: View) : MaterialItemSelectedHandler(itemView) {
        override fun showSelected(index: Int) {
            indicatorText.setBackgroundResource(R.drawable.tools_media_import_bg_image_selected)
            if (index < 0) {
                return
            }
            indicatorText.text = (index + 1).toString()
        }

        override fun showUnselected() {
            super.showUnselected()
            // Clears the number so that a recycled view does not show the previous item's order.
            indicatorText.text = ""
        }
    }

    open class Duplicated(itemView: View) : MaterialItemSelectedHandler(itemView) {
        protected val multiSelectView by lazy { findMultiSelectView(itemView) }

        /**
         * Reading indicatorText here triggers its lookup at construction, so the indicator must
         * already exist in itemView. The background set here stays because this class's overrides
         * never touch it.
         */
        init {
            indicatorText.setBackgroundResource(R.drawable.tools_media_import_icon_media_multi_select_gray)
        }

        override fun showSelected(index: Int) {
            multiSelectView.visibility = View.VISIBLE
        }

        override fun showUnselected() {
            multiSelectView.visibility = View.GONE
        }

        /**
         * Uses the same id as the preselect handler; if both serve one item view, whichever binder
         * runs later decides its visibility.
         */
        protected open fun findMultiSelectView(content: View): View {
            return content.requireViewById(R.id.txt_multi_selected)
        }
    }
}
