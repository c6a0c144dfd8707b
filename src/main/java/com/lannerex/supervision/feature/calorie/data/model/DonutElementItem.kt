/*
 * Immutable record that pairs a Compose Color and a color id with a percentage and a quantity.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

@Keep
data class DonutElementItem(val name: Int, val color: Color, val colorId: Int, val percentage: Double, val quantity: Double)
