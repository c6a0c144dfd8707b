/*
 * Holds one recognition segment: source and destination text, both languages, per-word timestamps,
 * offsets and flags; every field is var, so instances can be updated in place.
 */
package com.xiaomi.ai.capability.model

data class RecognizeResult(
    var segId: Int,
    var srcStr: String,
    var destStr: String,
    var srcLang: String,
    var destLang: String,
    var speakId: Int = 0,
    var timestamp: List<WordTimestamp>,
    var segTimestamp: Long,
    var beginOffset: Long,
    var endOffset: Long,
    var isFinal: Boolean = false,
    var isAsrLast: Boolean = false,
    var isTranslationLast: Boolean = false,
    var isSensitiveWordTriggered: Boolean = false,
    var combine: Boolean = false
)
