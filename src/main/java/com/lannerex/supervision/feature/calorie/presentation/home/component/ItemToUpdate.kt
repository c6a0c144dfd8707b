/*
 * Bundles a FoodDetailWithSignal with two nullable level indexes, a fromMiHealth flag and a
 * nullable last-item flag.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.Keep

@Keep
data class ItemToUpdate(
    val foodDetailWithSignal: FoodDetailWithSignal,
    val indexOfLevel1: Int?,
    val indexOfLevel2: Int?,
    val fromMiHealth: Boolean,
    val isLastItem: Boolean?
)
