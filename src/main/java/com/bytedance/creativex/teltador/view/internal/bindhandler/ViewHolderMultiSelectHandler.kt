/*
 * Shows or hides the multi-select indicator of an item view so that it follows the
 * supportMultiSelect flag of the selection state on every bind. The nested class fixes the data
 * type to IMaterialItem and takes its accessor members from MediaItemAccessor's companion object.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.view.View
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import ui.viewutils.setVisibleOrGone

internal abstract class ViewHolderMultiSelectHandler<DATA>(private val itemView: View) :
    ItemBinder<DATA, BaseMediaViewHolder.SelectionState>, MediaItemAccessor<DATA> {
    /**
     * Lazy so that the overridable lookup runs on first bind rather than during base-class
     * construction; later binds reuse the view found then.
     */
    protected val selectorRoot by lazy { findSelectIndicator(itemView) }
    override fun bind(data: DATA, position: Int, state: BaseMediaViewHolder.SelectionState) {
        selectorRoot.setVisibleOrGone(state.supportMultiSelect)
    }

    protected open fun findSelectIndicator(content: View): View {
        return content.requireViewById<View>(R.id.fl_image_select_indicator)
    }

    open class MaterialItemMultiSelectHandler(itemView: View) :
        ViewHolderMultiSelectHandler<IMaterialItem>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor
}
