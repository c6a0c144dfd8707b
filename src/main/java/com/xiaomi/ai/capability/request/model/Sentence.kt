/*
 * Sentence within a phrase; its timings are Long here, and words may be null.
 */
package com.xiaomi.ai.capability.request.model

data class Sentence(
    val offsetMilliseconds: Long,
    val durationMilliseconds: Long,
    val text: String,
    val words: List<Word>?
)
