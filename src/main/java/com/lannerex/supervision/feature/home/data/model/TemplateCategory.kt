/*
 * Holds a template category's display name and numeric id as an immutable value.
 */
package com.lannerex.supervision.feature.home.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class TemplateCategory(val name: String, val id: Long)
