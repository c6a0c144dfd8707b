/*
 * Immutable record of a named quantity with an integer unit, flagged when it is a sub-item.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

@Keep
data class ElementItem(val name: String, val quantity: Double, val isSubItem: Boolean, val unit: Int)
