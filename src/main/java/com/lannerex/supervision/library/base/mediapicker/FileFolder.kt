/*
 * Describes one media folder for the picker; equality and hash use dir only, so folders with the
 * same directory, or both null, count as one.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.net.Uri

import androidx.annotation.Keep

@Keep
class FileFolder {
    var dir: String? = null
    var firstImagePath = ""
    var firstImageContentUri: Uri? = null
    var name: String? = null
    var count = 0
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean {
        return if (other is FileFolder) dir == other.dir else super.equals(other)
    }

    override fun hashCode(): Int {
        return dir?.hashCode() ?: 0
    }
}
