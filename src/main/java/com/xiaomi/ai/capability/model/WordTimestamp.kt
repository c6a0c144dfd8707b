/*
 * Pairs one word with a timestamp, stored as a Long.
 */
package com.xiaomi.ai.capability.model

data class WordTimestamp(
    val timestamp: Long,
    val word: String
)
