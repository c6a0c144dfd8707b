/*
 * Parcelable result keyed by id and ptsMs, whose categories, score and path can all change after
 * construction.
 */
package com.volcengine.ck.highlight.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class EOHLResult (
        val id: String,
        val ptsMs: Int,
        var c3: List<HLCategory> = listOf(),
        var score: Float = 0.0f,
        var path: String = ""
): Parcelable
