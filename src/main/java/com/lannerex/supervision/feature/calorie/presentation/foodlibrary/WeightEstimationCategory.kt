/*
 * Groups weight-estimation food items under an Int name; @Keep protects it from code shrinking.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.annotation.Keep

@Keep
data class WeightEstimationCategory(
    val name: Int,
    val items: List<WeightEstimationFoodItem>
)
