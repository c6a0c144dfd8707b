/*
 * Groups media items under one time value with selection-state flags.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep

@Keep
class MediaTitle(
    var time: Long = 0,
    var sublist: List<MediaBean>?,
    var selectAll: Boolean = false,
    var allowSelectedMaxNum: Int = 0
)
