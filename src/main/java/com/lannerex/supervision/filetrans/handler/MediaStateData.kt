/*
 * Holds one immutable snapshot of a media item's summary number, thumbnail path, type, transfer
 * state and car-connection flag, all with defaults.
 */
package com.lannerex.supervision.filetrans.handler

import androidx.annotation.Keep

@Keep
data class MediaStateData(
    // 通用属性
    val mediaSummary: Int = 0,
    val thumbPath: String = "",
    val mediaType: SummaryType = SummaryType.Audio,
    val transState: MediaSpaceTransState = MediaSpaceTransState.Idle,
    val isCarConnected : Boolean = false,
)
