/*
 * Holds the UI state for the NetXMS screen: the bonded device and a business id that defaults to
 * empty.
 */
package com.lannerex.supervision.feature.detection.presentation.home.netxms

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

@Keep
data class NetXMSState(
    val deviceInfo: BondDevice,
    val bizId: String = ""
) : UiState
