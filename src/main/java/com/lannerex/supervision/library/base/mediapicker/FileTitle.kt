/*
 * Parcelable date header for the media grid, carrying its timestamp, its FileBean sublist and a
 * select-all flag.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class FileTitle(
    var time: Long = 0,
    var sublist: MutableList<FileBean>? = null,
    var selectAll: Boolean = false
) : Parcelable
