/*
 * One transcript phrase: the speaker fields have explicit SerializedName keys, the others use
 * their property names, and sentences may be null.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

data class Phrase(
    @SerializedName("speaker") val speaker: Int,
    @SerializedName("speakerName") val speakerName: String,
    val offsetMilliseconds: Int,
    val durationMilliseconds: Int,
    val text: String,
    val sentences: List<Sentence>?
)
