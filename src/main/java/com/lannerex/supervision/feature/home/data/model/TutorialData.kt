/*
 * Groups the tutorials of one category together with that category's id and name.
 */
package com.lannerex.supervision.feature.home.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class TutorialData(
    val categoryId: Long,
    val categoryName: String,
    val tutorials: List<Tutorial>,
)
