/*
 * Holds the food list screen's state as exactly one of: idle, loaded foods with categories, or an
 * error message.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

// ========== UI状态 ==========

/**
 * 食物列表状态
 */
@Keep
sealed class FoodListState {
    object Idle : FoodListState()

    data class Success(
        val foodList: List<FoodItem>,
        val categories: List<FoodCategory>
    ) : FoodListState()

    data class Error(val message: String) : FoodListState()
}
