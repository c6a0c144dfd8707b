package com.volcengine.ck.smart

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.c_2
import com.bytedance.creativex.teltador.repository.api.k_2
import com.bytedance.creativex.teltador.repository.api.w0_2
import com.volcengine.ck.album.R

class SmartMediaSource(context: Context, private val config: AlbumExtraConfig) :
    k_2 {
    /**
     * Built once per source, so every item maps to this same folder instance.
     */
    private val defaultFolder = createDefaultFolder(context)

    private fun createDefaultFolder(context: Context): c_2 {
        val entireAlbumTitle = context.getString(R.string.eo_album_title)
        // ifEmpty only replaces a zero-length name, so a whitespace-only folderName is kept as is.
        val folderName = config.folderName.ifEmpty {
            entireAlbumTitle
        }
        val folderTag = "creativex:DEFAULT_ENTIRE_FOLDER"
        return c_2(folderName, folderTag)
    }

    override fun d(): List<w0_2> =
        listOf(ExtraSourceType.SMART)

    override fun b() = false

    /**
     * The item is ignored and always yields the single default folder.
     */
    override fun a(item: IMaterialItem): List<c_2> =
        listOf(defaultFolder)

    override fun getComparator(): Comparator<c_2>? = null
}
