/*
 * Gson writes this under the food_id, food_source and food_name keys; callers may omit foodSource,
 * which then defaults to 2.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodCancelCollectRequest(
    @SerializedName("food_id") val foodId: Int,
    @SerializedName("food_source") val foodSource: Int = 2,
    @SerializedName("food_name") val foodName: String
)
