/*
 * Parcelable time span whose score is averageScore times weight. With the default weight of 1,
 * score equals averageScore.
 */
package com.volcengine.ck.highlight.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EOExtractorResult(
    val startTime: Int,
    val endTime: Int,
    val weight: Float = 1f,
    val averageScore: Float,
) : Parcelable {
    val score: Float
        get() = this.averageScore * weight
}
