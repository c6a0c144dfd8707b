/*
 * Selection strategy that places every item in two folders: the shared entire-folder entry and the
 * item's own folder. It never reports a selection, supplies no comparator, and returns the query
 * list given at construction unchanged.
 */
package com.bytedance.creativex.teltador.repository.internal.strategy

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.getFolderName

class FolderEntryStrategy(context: Context, private val sourceTypesInFolder: List<MediaQuery>) : SelectionStrategy {
    /**
     * Built once at construction, so the Context is used only here and the label reflects the
     * queries passed in.
     */
    private val entireFolderEntry: FolderKey = DefaultFolderEntries.createEntireFolderEntry(context, getSelectedQueries())

    override fun getSelectedQueries(): List<MediaQuery> {
        return sourceTypesInFolder
    }

    override fun getComparator(): Comparator<FolderKey>? {
        return null
    }

    override fun expandItem(item: IMaterialItem): List<FolderKey> {
        // Media items are keyed by their folder name, anything else by its path
        val folderKey = (item as? IMediaItem)?.let { FolderKey(it.getFolderName(), it.getFolderName()) }
            ?: FolderKey(item.path, item.path)
        // The entire-folder key comes first, so every item also lands in it.
        return listOf(entireFolderEntry, folderKey)
    }

    override fun hasSelection(): Boolean {
        return false
    }
}
