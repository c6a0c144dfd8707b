package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing an item in the user's food collection list.
 */
@Keep
data class FoodCollectListItem(
    @SerializedName("food_id") val food_id: Int,
    @SerializedName("img_url") val img_url: String,
    @SerializedName("food_name") val food_name: String,
    @SerializedName("calorie") val calorie: Double,
    @SerializedName("unit") val unit: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("food_source") val foodSource: Int? = 2,
    @SerializedName("uid") val uid: Int,
    @SerializedName("fat") val fat: Double,
    @SerializedName("protein") val protein: Double,
    @SerializedName("carbohydrate") val carbohydrate: Double,
    @SerializedName("quantifierList") val quantifierList: List<Quantifier>,
    @SerializedName("healthLight") val healthLight: Int
)
