/*
 * Holds one food's nutrition and serving data, plus mutable fields for the chosen unit, the user's
 * input and the computed calories.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

@Keep
data class FoodItem(
    var calory: Double,
    var defaultQuantity: Int,
    val healthLight: Int,
    val id: Long,
    val imgUrl: String,
    val name: String,
    val foodSource: Int? = 2,
    var fat: Double,
    var protein: Double,
    var carbohydrate: Double,
    var unit: String,
    val quantifierList: List<Quantifier>,
    var calorySelect: Double = 0.0,
    var unitSelected: Int = 0,
    var userInput: String? = null,
    var timestamp: Long = 0
)
