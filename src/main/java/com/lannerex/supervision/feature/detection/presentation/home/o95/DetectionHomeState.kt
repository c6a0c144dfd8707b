/*
 * UiState that carries only the bonded device record; as a data class it gets value equality and
 * copy.
 */
package com.lannerex.supervision.feature.detection.presentation.home.o95

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

@Keep
data class DetectionHomeState(
    val deviceInfo: BondDevice
) : UiState
