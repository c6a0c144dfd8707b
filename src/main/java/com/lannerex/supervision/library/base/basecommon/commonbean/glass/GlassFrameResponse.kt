/*
 * Describes one glasses frame by key, name, introduction and several image URLs, all plain
 * strings, and can be passed between components as a Parcelable.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean.glass

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class GlassFrameResponse(
    val connectedUrl: String,
    val glassesFrameKey: String,
    val introduce: String,
    val name: String,
    val notConnectedUrl: String,
    val thumbnailUrl: String,
    val url: String,
    val widgetUrl: String
) : Parcelable
