/*
 * Holds a transcription result: its total duration plus the list of phrases.
 */
package com.xiaomi.ai.capability.request.model

data class FastTranscribeResult(
    val durationMilliseconds: Int,
    val phrases: List<Phrase>
)
