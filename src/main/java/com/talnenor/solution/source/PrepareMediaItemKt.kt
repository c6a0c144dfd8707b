/*
 * Converts a media item into a prepare item with the same source, mapping type "photo" to 0 and
 * any other type to 1.
 */
package com.talnenor.solution.source

import com.bytedance.ies.cutsame.prepare.PrepareMediaItem
import com.ss.android.ugc.cut_ui.MediaItem

fun MediaItem.toPrepareMediaItem(): PrepareMediaItem {
    val mediaType: Int = when (type) {
        "photo" -> 0
        "video" -> 1
        else -> 1
    }
    return PrepareMediaItem(this.source, mediaType)
}
