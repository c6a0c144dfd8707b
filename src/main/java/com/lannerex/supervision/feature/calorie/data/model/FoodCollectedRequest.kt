/*
 * Identifies a food by number and name; Gson sends foodId as food_id and foodName as food_name.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodCollectedRequest (
    @SerializedName("food_id") val foodId: Int, // 食物编号
    @SerializedName("food_name") val foodName: String,

    )
