/*
 * Implements a selection strategy that reports nothing selected, requests only the SMART query,
 * and files every item under one default folder. That folder is created once at construction. It
 * takes the config's folderName, or the album title resource when folderName is empty.
 */
package com.volcengine.ck.smart

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.volcengine.ck.album.R

class SmartMediaSource(context: Context, private val config: AlbumExtraConfig) :
    SelectionStrategy {
    private val defaultFolder = createDefaultFolder(context)

    private fun createDefaultFolder(context: Context): FolderKey {
        val entireAlbumTitle = context.getString(R.string.eo_album_title)
        val folderName = config.folderName.ifEmpty {
            entireAlbumTitle
        }
        val folderTag = "creativex:DEFAULT_ENTIRE_FOLDER"
        return FolderKey(folderName, folderTag)
    }

    override fun getSelectedQueries(): List<MediaQuery> =
        listOf(ExtraSourceType.SMART)

    override fun hasSelection() = false

    /**
     * The item is never inspected, so each call returns a list holding that same single folder
     * instance.
     */
    override fun expandItem(item: IMaterialItem): List<FolderKey> =
        listOf(defaultFolder)

    override fun getComparator(): Comparator<FolderKey>? = null
}
