/*
 * Describes one media file for the repository's IMediaItem contract and can be parceled, adding a
 * local thumbnail path to the usual metadata. Its tags list is mutable, and copies made by
 * duplicate share it, because data class copy is shallow.
 */
package com.volcengine.ck.smart

import android.net.Uri
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class SmartItem(
    override val date: Long,
    override val duration: Long,
    override val format: String?,
    override var height: Int,
    override var width: Int,
    override val path: String,
    override val size: Long,
    override val sourceType: @RawValue MediaQuery,
    override val type: MediaType,
    override val uri: Uri,
    override val version: Int,
    override val folderId: String?,
    override val folderName: String?,
    override val id: Long,
    override val name: String?,
    override val relativePath: String?,
    override val tags: ArrayList<String>,
    val localThumbNailPath: String?
) : IMediaItem {

    /**
     * Appends the tags as given, so a repeated tag is stored again. Because duplicated items share
     * this list, they also see the change.
     */
    override fun addTags(tags: List<String>) {
        this.tags.addAll(tags)
    }

    override fun duplicate(version: Int): IMaterialItem {
        return copy(version = version)
    }
}
