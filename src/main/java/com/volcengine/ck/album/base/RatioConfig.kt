/*
 * Parcelable ratio bounds that default to the range 1/3 through 3.
 */
package com.volcengine.ck.album.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RatioConfig(
    val minRatio: Float = 1 / 3f,
    val maxRatio: Float = 3f
): Parcelable
