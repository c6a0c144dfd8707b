/*
 * Wraps the JSON post_count value as a Parcelable, with 0 when the key is absent.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CounterData(
    @SerializedName("post_count") val postCount: Int = 0
): Parcelable
