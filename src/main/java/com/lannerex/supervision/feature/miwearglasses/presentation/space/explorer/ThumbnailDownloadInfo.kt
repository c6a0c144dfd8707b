/*
 * Holds thumbnail download state: a mutable progress, an isTrans flag, a string list, and
 * unDownloadCount and totalSize counts.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
@Keep
data class ThumbnailDownloadInfo(
    var progress: Float = 0f,
    val isTrans: Boolean = false,
    val list: List<String> = arrayListOf(),
    val unDownloadCount: Int = 0,
    val totalSize: Int = 0
)
