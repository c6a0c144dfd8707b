/*
 * Gson-mapped wrapper around a list of food entries read from the JSON key item_list.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodItemList(
    @SerializedName("item_list")
    var foodItemList: List<FoodItemListContent>
)
