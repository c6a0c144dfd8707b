/*
 * Pairs an optional header result with an optional body result; either may be null.
 */
package com.lannerex.supervision.feature.detection.data.model

import androidx.annotation.Keep

@Keep
data class SelfCheckMYDataResult(
    val header: SelfCheckMYDataHeaderResult?,
    val body: SelfCheckMYDataBodyResult?
)
