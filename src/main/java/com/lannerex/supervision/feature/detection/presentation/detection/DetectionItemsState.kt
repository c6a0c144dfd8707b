/*
 * Immutable screen state for stepping through detection pages, starting at index zero with no
 * items and a Bluetooth page.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class DetectionItemsState(
    val currentIndex: Int = 0,
    val testItems: List<DetectionPage> = emptyList(),
    val currentPage: DetectionPage = DetectionPage.BluetoothPage()
) : UiState
