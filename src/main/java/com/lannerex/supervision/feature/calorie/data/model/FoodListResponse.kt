package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

// ========== 响应 ==========

/**
 * 获取食物列表响应
 */
@Keep
data class FoodListResponse(
    val code: Int,
    val message: String,
    val result: FoodListResultData
)
