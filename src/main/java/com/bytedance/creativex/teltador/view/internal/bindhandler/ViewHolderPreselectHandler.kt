/*
 * Shows or hides the preselected marker of an item view from the preselected flag of the selection
 * state, using the same lazy lookup and delegation pattern as the multi-select handler.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.view.View
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import ui.viewutils.setVisibleOrGone

internal abstract class ViewHolderPreselectHandler<DATA>(private val itemView: View) :
    ItemBinder<DATA, BaseMediaViewHolder.SelectionState>, MediaItemAccessor<DATA> {
    protected val preselectedView by lazy { findPreselectedText(itemView) }
    override fun bind(data: DATA, position: Int, state: BaseMediaViewHolder.SelectionState) {
        preselectedView.setVisibleOrGone(state.preselected)
    }

    /**
     * requireViewById throws IllegalArgumentException when no view has this id, so the layout must
     * contain txt_multi_selected.
     */
    protected open fun findPreselectedText(content: View): View {

        return content.requireViewById(R.id.txt_multi_selected)
    }

    open class MaterialItemPreselectHandler(itemView: View) :
        ViewHolderPreselectHandler<IMaterialItem>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor
}
