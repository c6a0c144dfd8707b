/*
 * Pairs a Phrase with a speaker name and a Long id, and @Keep stops code shrinking from removing
 * it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.xiaomi.ai.capability.request.model.Phrase

@Keep
@StabilityInferred(parameters = 0)
data class SpeakPhrase(
    val objId: Long,
    val speakName: String,
    val phrase: Phrase
)
