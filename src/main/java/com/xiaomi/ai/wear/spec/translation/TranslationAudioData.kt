/*
 * Holds tagged audio bytes with a status; channel defaults to 0, data to null.
 */
package com.xiaomi.ai.wear.spec.translation

data class TranslationAudioData (
    val id: String,
    val channel :Int? = 0,
    val status: Int,
    val data: ByteArray? = null
)
