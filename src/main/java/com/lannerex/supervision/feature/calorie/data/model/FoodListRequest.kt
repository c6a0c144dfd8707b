package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// ========== 请求 ==========

/**
 * 获取食物列表请求
 * @param categoryId 分类ID，默认为0
 */
@Keep
data class FoodListRequest(
    @SerializedName("category_id") val categoryId: Int = 0
)
