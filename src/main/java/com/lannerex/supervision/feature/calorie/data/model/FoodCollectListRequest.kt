/*
 * Paging parameters sent as limit and next_key; by default the limit is 20 and the key is null.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodCollectListRequest(
    @SerializedName("limit") val limit: Int = 20,
    @SerializedName("next_key") val nextKey: String? = null
)
