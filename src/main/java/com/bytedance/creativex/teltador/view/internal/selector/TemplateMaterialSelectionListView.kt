/*
 * Builds a selection list like the plain material list but with its own view state and holder
 * types. For each item the base calls createItemParams, which copies the two selected states from
 * the default state into a TemplateSelectorViewHolderState together with the partial-load flag.
 * The holder from createItemViewHolder then receives that state in bindItemViewHolder. The data
 * source and bind handler overrides only call their super versions, so the data source and bind
 * handler are the base ones.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.viewholder.SelectionListViewHolder
import app.pager.ItemEditor
import app.pager.MediaSelectionManager
import resources.R

open class TemplateMaterialSelectionListView(
    context: Context,
    lifecycle: LifecycleOwner,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false,
    config: ((BaseMaterialSelectionListView.ViewConfig) -> Unit)? = null
) : BaseMaterialSelectionListView<IMaterialItem>(context, lifecycle, selectionManager, root, attachToRoot, config) {
    override fun provideDataLiveData(): LiveData<List<IMaterialItem>>? {
        return super.provideDataLiveData()
    }

    /**
     * The cast succeeds for TemplateSelectionListViewHolder because it extends
     * SelectionListViewHolder, so template rows are bound by the same bind call.
     */
    protected override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: IMaterialItem,
        state: BaseSelectorViewHolder.ViewState
    ) {
        (holder as? SelectionListViewHolder)?.bind(data, position, state)
    }

    protected override fun createItemParams(data: IMaterialItem, position: Int, isPartLoad: Boolean): BaseSelectorViewHolder.ViewState {
        // The default state is built only to reuse its selection and data-selected states; the
        // isPartLoad passed in here is stored in the new state.
        val state = super.createItemParams(data, position, isPartLoad)
        return TemplateSelectorViewHolderState(
            selectionViewState = state.selectionViewState,
            dataSelectedState = state.dataSelectedState,
            isPartLoad = isPartLoad
        )
    }

    /**
     * As a data class, two states with the same three fields compare equal.
     */
    data class TemplateSelectorViewHolderState(
        override val selectionViewState: MaterialSelectedState,
        override val dataSelectedState: MaterialSelectedState,
        override val isPartLoad: Boolean
    ) : BaseSelectorViewHolder.ViewState

    protected override fun createItemViewHolder(
        parent: ViewGroup,
        type: Int,
        contentClickListener: (item: IMaterialItem, position: Int, selectedState: MaterialSelectedState) -> Unit,
        cancelClickListener: (item: IMaterialItem, position: Int, selectedState: MaterialSelectedState) -> Unit
    ): RecyclerView.ViewHolder {
        // Same row layout as the plain list, so the layout must also contain delete_layout or
        // requireViewById throws.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tools_media_import_selection_item_view, parent, false)
        // Returning the template holder type is what lets subclasses change per-row binding
        // through createBindHandler.
        return TemplateSelectionListViewHolder(
            itemView = itemView,
            cancelView = itemView.requireViewById<View>(R.id.delete_layout),
            contentClickListener = contentClickListener,
            cancelClickListener = cancelClickListener
        )
    }

    open class TemplateSelectionListViewHolder(
        itemView: View,
        cancelView: View,
        contentClickListener: (item: IMaterialItem, position: Int, selectedState: MaterialSelectedState) -> Unit,
        cancelClickListener: (item: IMaterialItem, position: Int, selectedState: MaterialSelectedState) -> Unit
    ) : SelectionListViewHolder(itemView, cancelView, contentClickListener, cancelClickListener) {

        /**
         * Returns the inherited handler unchanged, so rows bind exactly as in
         * SelectionListViewHolder.
         */
        override fun createBindHandler(): ItemEditor<IMaterialItem, BaseSelectorViewHolder.ViewState>? {
            val defaultHandler = super.createBindHandler()
            return defaultHandler
        }
    }
}
