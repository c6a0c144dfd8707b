/*
 * Holds the search screen's state as one of five cases; Success carries the matched foods together
 * with a separate total count.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

// ========== UI状态 ==========

/**
 * 搜索状态
 */
@Keep
sealed class FoodSearchState {
    object Initial : FoodSearchState()
    object Loading : FoodSearchState()
    object Empty : FoodSearchState()
    data class Success(val foods: List<FoodItem>, val total: Int) : FoodSearchState()
    data class Error(val message: String) : FoodSearchState()
}
