/*
 * Pairs an integer status with a message; data class compares by value.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.annotation.Keep

@Keep
data class SVException(
    val status: Int,
    val msg: String
)
