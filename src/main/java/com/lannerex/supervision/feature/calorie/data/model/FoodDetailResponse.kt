package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

/**
 * 获取食物详情响应
 */
@Keep
data class FoodDetailResponse(
    val code: Int,
    val message: String,
    val result: FoodLibDetail
)
