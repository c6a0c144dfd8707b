/*
 * Parcelable category entry with an id, a name and a probability, held in EOHLResult's c3 list.
 */
package com.volcengine.ck.highlight.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HLCategory(
        val id: String,
        val name: String,
        val prob: Float): Parcelable
