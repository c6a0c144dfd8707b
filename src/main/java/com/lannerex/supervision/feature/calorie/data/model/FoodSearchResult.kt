package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

/**
 * 搜索结果数据
 */
@Keep
data class FoodSearchResult(
    val foodList: List<FoodItem>,
    val total: Int
)
