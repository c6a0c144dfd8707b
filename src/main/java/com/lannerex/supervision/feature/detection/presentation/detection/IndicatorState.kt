/*
 * Closed set of three singleton indicator states (idle, active, error), kept in place by @Keep
 * when code is shrunk.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep

@Keep
sealed class IndicatorState {
    object IndicatorIdle : IndicatorState()
    object IndicatorActive : IndicatorState()
    object IndicatorError : IndicatorState()
}
