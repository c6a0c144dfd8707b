/*
 * Immutable record of a speaker name change, its focus flag and affected object ids.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.Keep

@Keep
data class SpeakerChangeInfo(
    val newName: String,
    val oldName: String,
    val isFocus: Boolean,
    val affectedObjIds: List<Long>
)
