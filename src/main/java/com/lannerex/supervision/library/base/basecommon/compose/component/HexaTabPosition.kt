/*
 * Pairs a horizontal left offset with a width, both in Dp.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.annotation.Keep
import androidx.compose.ui.unit.Dp

@Keep
data class HexaTabPosition(
    val left: Dp,
    val width: Dp,
)
