/*
 * Holds two Int values for one weight-estimation food entry; @Keep protects it from shrinking.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.annotation.Keep

@Keep
data class WeightEstimationFoodItem(
    val imageRes: Int,
    val describe : Int
)
