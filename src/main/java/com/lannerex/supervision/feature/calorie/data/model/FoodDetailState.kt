/*
 * Sealed outcomes for loading one food's detail: idle, the loaded detail, or an error message.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

@Keep
sealed class FoodDetailState {
    object Idle : FoodDetailState()
    data class Success(val foodDetail: FoodLibDetail): FoodDetailState()
    data class Error(val message: String): FoodDetailState()
}
