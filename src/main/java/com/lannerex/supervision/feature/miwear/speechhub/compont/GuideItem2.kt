/*
 * Holds one guide entry's resource ids and optional image key, and its custom toString prints all
 * four properties under the label GuideItemWithDescription.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

/**
 * Data class representing a guide item
 */
data class GuideItem2(
    val imageRes: Int?,
    val titleRes: Int,
    val description: Int,
    val imageKey: String?
) {
    override fun toString(): String {
        return "GuideItemWithDescription(imageRes=$imageRes, titleRes=$titleRes, description=$description, imageKey=$imageKey)"
    }
}
