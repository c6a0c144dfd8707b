/*
 * Wraps a response's food_list array, which stays null when that key is absent.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultData(
    @SerializedName("food_list")
    val foodList: List<FoodCollectListItem>?
)
