/*
 * Adapts the inherited folder list to the album. The recycler the base class finds gets the
 * primary background color. Each row is inflated from the album item layout into an
 * AlbumFolderItemViewHolder that carries the base class's click listener. Binding hands the
 * folder, its position and its selected flag to that holder. Construction arguments pass unchanged
 * to DefaultFolderListView.
 */
package com.volcengine.ck.album.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.pager.FolderSelectionHolder
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectFolderListView
import com.bytedance.creativex.teltador.view.internal.folder.DefaultFolderListView
import com.volcengine.ck.album.R
import com.volcengine.ck.album.holder.AlbumFolderItemViewHolder

class AlbumFolderListView(
    context: Context,
    lifecycle: LifecycleOwner,
    selectionHolder: FolderSelectionHolder<IFolderItem>?,
    rootView: ViewGroup? = null,
    multiSelectEnabled: Boolean = false,
    folderSettingCallback: ((albumFolderViewConfig: BaseMediaSelectFolderListView.FolderViewConfig) -> Unit)? = null
) : DefaultFolderListView(context, lifecycle, selectionHolder, rootView, multiSelectEnabled, folderSettingCallback) {

    /**
     * Keeps the base lookup and only recolors its result, so any setup the base class does on the
     * recycler stays in place.
     */
    override fun findRecyclerView(content: View): RecyclerView {
        val recyclerView = super.findRecyclerView(content)
        recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                recyclerView.context,
                R.color.BGPrimary
            )
        )
        return recyclerView
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        folderClickListener: (IFolderItem, Int) -> Unit
    ): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds item views itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.album_import_folder_item_view, parent, false)
        return AlbumFolderItemViewHolder(itemView, folderClickListener)
    }


    /**
     * The safe cast silently skips a holder of any other type, so only holders made by
     * createViewHolder receive data.
     */
    override fun bindData(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: IFolderItem,
        selected: Boolean
    ) {
        (holder as? AlbumFolderItemViewHolder)?.bind(data, position, selected)
    }


}
