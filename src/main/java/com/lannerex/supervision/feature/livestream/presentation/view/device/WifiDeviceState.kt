/*
 * Holds one UI state snapshot for a Wi-Fi device screen: name, dialog flag, scan status, saved and
 * unsaved networks, and the active network.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * wifiName and showDialog are var, so they can change in place; the other fields change only
 * through copy().
 */
@Keep
data class WifiDeviceState(
    var wifiName: String = "",
    var showDialog: Boolean = false,
    val scanState: ScanState = ScanState.Idle,
    val savedWiFi: List<SystemProtos.WiFiConfig> = emptyList(),
    val unsavedWiFi: List<SystemProtos.WiFiConfig> = emptyList(),
    val activeInfo:SystemProtos.WiFiConfig? = null
) : UiState
