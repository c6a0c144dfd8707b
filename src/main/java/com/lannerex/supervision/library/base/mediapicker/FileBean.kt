/*
 * Parcelable record for one media picker entry, holding its content URI, name, dates, duration,
 * size and selection flags; @Keep stops code shrinking from removing or renaming it. Only size has
 * no default.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FileBean(
    var contentUri: Uri? = null,
    var dirIndex: Int = 0,
    var fileName: String? = null,
    var timeGroup: Long = 0,//日期
    var dateModified: Long = 0,
    var duration: Long = 0,
    var size: Long,
    var isSelected: Boolean = false,
    var isStartCamera: Boolean = false,
    var isCollected: Boolean = false,
    var parentBean: FileTitle? = null,
    var path: String = ""
) : Parcelable
