/*
 * Fast-dial screen state: isCanUse defaults to null, so an unknown value stays distinct from
 * false.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import androidx.annotation.Keep

@Keep
data class FastDialState(
    val number: String = "",
    val originNumber: String = "",
    val isCanUse: Boolean? = null,
    val showKeyboard: Boolean = false
)
