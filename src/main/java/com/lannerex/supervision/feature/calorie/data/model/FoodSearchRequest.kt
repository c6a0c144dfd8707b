package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 搜索请求
 * @param keyword 搜索关键词
 */
@Keep
data class FoodSearchRequest(
    @SerializedName("word") val keyword: String
)
