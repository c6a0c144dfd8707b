/*
 * Holds one media entry as a parcelable data class and derives its uri and path on demand. The uri
 * is taken from prebuiltUri if set, or else from a cached value. Otherwise it is built once and
 * cached: from the type's content uri plus id on Android Q or later, or from the file path before
 * that. Equality rests on path alone.
 */
package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.contentUri
import android.content.ContentUris
import android.net.Uri
import android.os.Parcelable
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.MediaType
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import media.util.MediaFileUtils
import java.io.File

@Parcelize
data class MediaItemInternal(
    override val sourceType: @RawValue MediaQuery,
    override val type: MediaType,
    override val date: Long = 0L,
    override val id: Long = 0L,
    private val pathBeforeQ: String = "",
    override var width: Int,
    override var height: Int,
    override val size: Long = 0,
    override val duration: Long = 0L,
    override val folderId: String? = null,
    override val folderName: String? = null,
    override val format: String? = null,
    override val name: String? = null,
    override val relativePath: String? = null,
    override val version: Int = -1,
    private val prebuiltUri: Uri? = null
) : IMediaItem, Parcelable {

    /**
     * This cache and tags sit outside the primary constructor, so Parcelize does not write them
     * and copy starts them fresh.
     */
    private var uriInternal: Uri? = null

    /**
     * The new item keeps every constructor value but has empty tags and no cached uri.
     */
    override fun duplicate(version: Int): IMediaItem {
        return copy(version = version)
    }

    override val tags: MutableList<String> = mutableListOf()

    override fun addTags(tags: List<String>) {
        this.tags.addAll(tags)
    }


    override val uri: Uri
        get() {
            return prebuiltUri
                ?: uriInternal
                ?: if (MediaFileUtils.isQOrLater()) {
                    ContentUris.withAppendedId(type.contentUri, id)
                        .also { uriInternal = it }
                } else {
                    Uri.fromFile(File(pathBeforeQ))
                        .also { uriInternal = it }
                }
        }

    override val path: String
        get() {
            return if (MediaFileUtils.isQOrLater()) uri.toString() else pathBeforeQ
        }

    override fun toString(): String {
        return "MediaItem(id=$id, name=$name, folderName=$folderName, type=$type, width=$width, height=$height, duration=$duration, path='$path')"
    }

    /**
     * Items with the same path are equal even when version, size or tags differ. On Q or later
     * path is the uri string, so it follows prebuiltUri or id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemInternal) return false
        if (path != other.path) return false
        return true
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }
}
