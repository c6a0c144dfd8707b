package com.lannerex.supervision.feature.miwear.speechhub.compont

/**
 * Data class representing a guide item
 */
data class GuideItem2(
    val imageRes: Int?,
    val titleRes: Int,
    val description: Int,
    val imageKey: String?
)
