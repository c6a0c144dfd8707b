/*
 * Immutable pairing of source and destination text, languages and id.
 */
package com.xiaomi.ai.capability.model

data class TranslateResult(
    val id: String,
    val srcLang: String,
    val destLang: String,
    val srcText: String,
    val destText: String
)
