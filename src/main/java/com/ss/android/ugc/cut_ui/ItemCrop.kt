package com.ss.android.ugc.cut_ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The visible part of a media item, as fractions of its frame: upper-left and lower-right corners. */
@Parcelize
data class ItemCrop(
    var upperLeftX: Float,
    var upperLeftY: Float,
    var lowerRightX: Float,
    var lowerRightY: Float,
) : Parcelable
