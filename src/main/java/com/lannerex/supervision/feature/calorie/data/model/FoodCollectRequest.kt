/*
 * Describes one food item to send when collecting it; Gson writes each field under the key in its
 * @SerializedName, mixing snake_case and camelCase.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only foodSource has a default (2), so every other field must be given at construction.
 */
@Keep
data class FoodCollectRequest(
    @SerializedName("food_id") val food_id: Int,
    @SerializedName("img_url") val img_url: String,
    @SerializedName("food_name") val food_name: String,
    @SerializedName("calorie") val calorie: Double,
    @SerializedName("unit") val unit: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("food_source") val foodSource: Int = 2, // 食物来源，默认传2
    @SerializedName("fat") val fat: Double, // 脂肪
    @SerializedName("protein") val protein: Double, // 蛋白质
    @SerializedName("carbohydrate") val carbohydrate: Double, // 碳水
    @SerializedName("healthLight") val healthLight: Int, // 健康指数
    @SerializedName("quantifierList") val quantifierList: List<Quantifier>,
)
