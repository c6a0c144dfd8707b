package com.lannerex.supervision.feature.miwearglasses.presentation.ota

/**
 * 检查 Wi-Fi 配置：若已有配置则进入 [OTAType.WIFI] OTA 流程，
 * 否则显示 Wi-Fi 配置提示。
 */
internal suspend fun MiWearOTAFragment.runCheckWifiState() {
    showLoading()
    val wifiConfigs = viewModel.getWiFiConfigList()
    hideLoading()
    // A null response and an empty list both lead to the Wi-Fi setup tip.
    if (wifiConfigs?.list.isNullOrEmpty()) {
        showWifiConfigTips.value = true
    } else {
        viewModel.otaType.value = OTAType.WIFI
        showOTATips.value = true
    }
}
