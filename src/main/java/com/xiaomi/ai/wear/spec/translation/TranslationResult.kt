/*
 * Holds one translated segment as an immutable, serializable record that pairs source and target
 * text and languages with a segment id, timestamps and finality flags.
 */
package com.xiaomi.ai.wear.spec.translation

import android.annotation.SuppressLint
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The defaults let kotlinx decoding accept input that lacks speakId, the two offsets or combine.
 */
@Keep
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class TranslationResult(
    val id: String,
    val segId: Int,
    val timestamp: String,
    val segTimestamp: Long,
    val isFinal: Boolean,
    val srcStr: String,
    val srcLang: String,
    val destStr: String,
    val destLang: String,
    val isTranslationLast: Boolean,
    val speakId: Int? = null,
    val beginOffset: Long? = null,
    val endOffset: Long? = null,
    val combine: Boolean = false
)
