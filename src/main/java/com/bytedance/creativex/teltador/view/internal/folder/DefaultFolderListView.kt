/*
 * Supplies the folder list's rows. Each row is inflated from the folder item layout into a
 * FolderItemViewHolder.Default that is wired to the click listener. Binding passes each folder
 * item, its position and the part-load flag to that holder.
 */
package com.bytedance.creativex.teltador.view.internal.folder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.pager.FolderSelectionHolder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectFolderListView

/**
 * The default implementation for [BaseMediaSelectFolderListView].
 */
open class DefaultFolderListView constructor(
        context: Context,
        lifecycle: LifecycleOwner,
        selectionHolder: FolderSelectionHolder<IFolderItem>?,
        root: ViewGroup? = null,
        attachToRoot: Boolean = false,
        style: (BaseMediaSelectFolderListView.FolderViewConfig.() -> Unit)? = null
) : BaseMediaSelectFolderListView<IFolderItem>(context, lifecycle, selectionHolder, root, attachToRoot, style) {

    override fun createViewHolder(parent: ViewGroup, viewType: Int, folderClickListener: (folderData: IFolderItem, position: Int) -> Unit): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because the RecyclerView adds the row to the parent
        // itself.
        return FolderItemViewHolder.Default(LayoutInflater.from(parent.context)
                .inflate(R.layout.tools_media_import_folder_item_view, parent, false), folderClickListener)
    }

    /**
     * partLoad is passed through so the holder can refresh only the text and keep the current
     * thumbnail.
     */
    override fun bindData(holder: RecyclerView.ViewHolder, position: Int, data: IFolderItem, partLoad: Boolean) {
        // Holders of any other type are left unbound.
        if (holder is FolderItemViewHolder<*>) {
            holder.bind(data, position, partLoad)
        }
    }
}
