package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 获取食物详情请求参数
 */
@Keep
data class FoodDetailRequest(
    @SerializedName("food_id")
    val foodId: Int,
    @SerializedName("food_source")
    val foodSource: Int = 2, // 默认为2
    @SerializedName("food_name")
    val foodName: String = ""
)
