/*
 * Serializable record of a recognition stop, carrying an id, numeric code and reason.
 */
package com.xiaomi.ai.wear.spec.translation

import android.annotation.SuppressLint

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
@Keep
data class RecognizeStopEvent(
    val id: String,
    val code: Int,
    val reason: String,
)
