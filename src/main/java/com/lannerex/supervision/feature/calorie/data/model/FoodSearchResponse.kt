package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

// ========== 响应 ==========

/**
 * 搜索响应
 */
@Keep
data class FoodSearchResponse(
    val code: Int,
    val message: String,
    val result: FoodSearchResult
)
