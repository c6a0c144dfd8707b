/*
 * Plain immutable pair of an integer id and a name, with no Gson annotations.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

@Keep
data class FoodCategory(val id: Int, val name: String)
