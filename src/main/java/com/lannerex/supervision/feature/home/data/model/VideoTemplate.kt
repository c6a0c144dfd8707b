/*
 * Describes one video template; only id must be given, as every other field has a default.
 */
package com.lannerex.supervision.feature.home.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

/**
 * downloadState is the only mutable field, so changing it changes equals and hashCode.
 */
@Keep
@StabilityInferred(parameters = 0)
data class VideoTemplate(
    val id: Long,
    val name: String? = null,
    val materialUrl: String = "",
    val videoLength: Int = 0,
    val coverUrl: String = "",
    val videoUrl: String = "",
    val videoClips: Int = 0,
    val coverSuffix: String = "",
    val categoryId: Long = 0L,
    var downloadState: Int = 2
)
