/*
 * Carries one nutrient's current intake and percentage, keyed by nutritionId, for card display.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.Keep

@Keep
data class NutritionCardData(
    val nutritionId: Int,
    val currentIntake: Double,
    val percentage: Double
)
