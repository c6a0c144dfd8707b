/*
 * Sealed states for loading a food list: idle, loading, a list of foods, empty, or an error
 * message.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

@Keep
sealed class FoodFavoriteState {
    object Idle : FoodFavoriteState()
    object Loading : FoodFavoriteState()
    data class Success(val foods: List<FoodItem>) : FoodFavoriteState()
    object Empty : FoodFavoriteState()
    data class Error(val message: String) : FoodFavoriteState()
}
