/*
 * The three phases of a Wi-Fi scan, each a singleton state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import androidx.annotation.Keep

/**
 * 扫描状态
 */
@Keep
sealed class ScanState {
    object Idle : ScanState()
    object Scanning : ScanState()
    object Finished : ScanState()
}
