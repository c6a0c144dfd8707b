package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

/**
 * 食物列表结果
 */
@Keep
data class FoodListResultData(
    val foodList: List<FoodItem>,
    val categories: List<FoodCategory>
)
