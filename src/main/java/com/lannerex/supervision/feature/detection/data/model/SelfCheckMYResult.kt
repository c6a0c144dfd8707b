/*
 * Carries a success flag, code and message, plus nullable nested data.
 */
package com.lannerex.supervision.feature.detection.data.model

import androidx.annotation.Keep

@Keep
data class SelfCheckMYResult(
    val successful: Boolean,
    val code: Int,
    val msg: String,
    val data: SelfCheckMYDataResult?
)
