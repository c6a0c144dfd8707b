/*
 * Holds a header's integer code and text description, both non-null.
 */
package com.lannerex.supervision.feature.detection.data.model

import androidx.annotation.Keep

@Keep
data class SelfCheckResultHeader(
    val code: Int,
    val desc: String
)
