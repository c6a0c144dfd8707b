package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * 网络配置界面的状态定义
 */
@Keep
data class ConfigNewNetworkState(
    /** 当前设备已连接WiFi的密码。 */
    val curWlanPassword: String = "",
    val showConfigWifi: Boolean = false,
    val controlState: ControlState = ControlState.Idle,
) : UiState
