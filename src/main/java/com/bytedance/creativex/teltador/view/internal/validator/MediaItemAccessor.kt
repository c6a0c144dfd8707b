/*
 * Lets the validators read media properties from any DATA type, so their checks stay generic. The
 * companion Default maps each property onto an IMaterialItem, and the validators' Default
 * subclasses take it in through Kotlin class delegation.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import android.net.Uri
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.getDurationText
import com.bytedance.creativex.teltador.repository.api.isVideo

interface MediaItemAccessor<DATA> {

    fun getUri(data: DATA): Uri
    fun getPath(data: DATA): String
    fun getDescription(data: DATA): String
    /**
     * MaxDurationValidator uses this to decide whether its duration check applies at all.
     */
    fun isValidMaterial(data: DATA): Boolean
    fun getDuration(data: DATA): Long
    fun getSize(data: DATA): Long
    fun getFormat(data: DATA): String?
    fun getSourceType(data: DATA): MediaQuery
    fun getWidth(data: DATA): Int
    fun getHeight(data: DATA): Int

    // Reads the values straight from an IMaterialItem
    companion object Default : MediaItemAccessor<IMaterialItem> {
        override fun getUri(data: IMaterialItem): Uri {
            return data.uri
        }

        override fun getPath(data: IMaterialItem): String {
            return data.path
        }

        override fun getDescription(data: IMaterialItem): String {
            // The description is the item's duration text, not a free-form caption.
            return data.getDurationText()
        }

        override fun isValidMaterial(data: IMaterialItem): Boolean {
            // Only video items count as valid material here, so duration limits skip every other
            // kind.
            return data.isVideo()
        }

        override fun getDuration(data: IMaterialItem): Long {
            return data.duration
        }

        override fun getSize(data: IMaterialItem): Long {
            return data.size
        }

        override fun getFormat(data: IMaterialItem): String? {
            // May be null; MimeTypeValidator lets a null or empty format through.
            return data.format
        }

        override fun getSourceType(data: IMaterialItem): MediaQuery {
            return data.sourceType
        }

        override fun getWidth(data: IMaterialItem): Int {
            return data.width
        }

        override fun getHeight(data: IMaterialItem): Int {
            return data.height
        }
    }
}
