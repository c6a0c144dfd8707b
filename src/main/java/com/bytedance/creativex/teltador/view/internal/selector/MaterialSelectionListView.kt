/*
 * Supplies the row views for a material selection list built on BaseMaterialSelectionListView. The
 * base class calls createItemViewHolder to inflate a row and wire its content and cancel click
 * callbacks, then calls bindItemViewHolder to push each item, its position and its view state into
 * that row. The two overrides must agree on the holder type, because binding only acts on a
 * SelectionListViewHolder.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.viewholder.SelectionListViewHolder
import app.pager.MediaSelectionManager
import resources.R

open class MaterialSelectionListView(
    context: Context,
    lifecycle: LifecycleOwner,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false,
    config: ((BaseMaterialSelectionListView.ViewConfig) -> Unit)? = null
) : BaseMaterialSelectionListView<IMaterialItem>(context, lifecycle, selectionManager, root, attachToRoot, config) {
    /**
     * If the holder is not a SelectionListViewHolder the cast yields null and the row is left
     * unbound without an error, so a subclass that changes createItemViewHolder must keep this in
     * step.
     */
    protected override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: IMaterialItem,
        state: BaseSelectorViewHolder.ViewState
    ) {
        (holder as? SelectionListViewHolder)?.bind(data, position, state)
    }

    protected override fun createItemViewHolder(
        parent: ViewGroup,
        type: Int,
        contentClickListener: (item: IMaterialItem, position: Int, selectedState: MaterialSelectedState) -> Unit,
        cancelClickListener: (item: IMaterialItem, position: Int, selectedState: MaterialSelectedState) -> Unit
    ): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself; passing
        // parent still lets the row's root layout params resolve.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tools_media_import_selection_item_view, parent, false)
        // The cancel view comes from requireViewById, so building the holder throws if the
        // inflated layout has no delete_layout view, rather than giving a holder with a null
        // cancel target.
        return SelectionListViewHolder(
            itemView = itemView,
            cancelView = itemView.requireViewById<View>(R.id.delete_layout),
            contentClickListener = contentClickListener,
            cancelClickListener = cancelClickListener
        )
    }
}
