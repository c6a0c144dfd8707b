/*
 * Immutable Parcelable record of one eyeglass frame's key, name, introduction and addresses;
 * EyeglassFrameWrapper carries a list of these, whose elements may be null.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean.glass

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class GlassFrameResponse (
    val connectedUrl: String,
    val glassesFrameKey: String,
    val introduce: String,
    val name: String,
    val notConnectedUrl: String,
    val thumbnailUrl: String,
    val url: String,
    val widgetUrl: String

): Parcelable
