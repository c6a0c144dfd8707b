/*
 * Shows or hides a selection border on an item view from the bind state's selection flag, looking
 * the border up in the item view the first time bind runs.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.view.View
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import ui.viewutils.setVisibleOrGone

abstract class SelectionViewHolderSelectedHandler<DATA>(
    protected val itemView: View,
) : ItemBinder<DATA, BaseSelectorViewHolder.ViewState>, MediaItemAccessor<DATA> {
    /**
     * Lazy, so the lookup runs through findBorderView after construction and a subclass override
     * picks the view.
     */
    protected val borderView by lazy { findBorderView(itemView) }

    override fun bind(data: DATA, position: Int, state: BaseSelectorViewHolder.ViewState) {
        borderView.setVisibleOrGone(state.selectionViewState.isSelected)
    }

    /**
     * requireViewById throws if the item view has no child with this id.
     */
    protected open fun findBorderView(content: View): View = content.requireViewById(R.id.selection_border_view)

    /**
     * [IMaterialItem] 实现类
     */
    open class MaterialItemSelectedHandler(itemView: View) :
        SelectionViewHolderSelectedHandler<IMaterialItem>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor
}
