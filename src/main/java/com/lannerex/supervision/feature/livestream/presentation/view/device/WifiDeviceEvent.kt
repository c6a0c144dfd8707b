/*
 * Defines the UI events of a Wi-Fi device screen. They cover starting or stopping a scan, toggling
 * the scan-list dialog and the scan state, syncing the glasses' scan list and current network, and
 * adding, removing or clearing Wi-Fi configurations.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
sealed class WifiDeviceEvent : UiEvent {
    /**
     * isStart chooses between starting and stopping a scan; call is handed the scan response,
     * which may be null.
     */
    data class RequestWifiScan(
        val isStart: Boolean,
        val call: (SystemProtos.WiFiConfig.ScanResponse?) -> Unit
    ) : WifiDeviceEvent()


    /**
     * 切换Wi-Fi扫描列表对话框状态
     *
     * @param show 是否显示对话框
     */
    data class SwitchScanListDialogState(
        val show: Boolean
    ) : WifiDeviceEvent()

    /**
     * Carries the ScanState the screen should move into.
     */
    data class SwitchScanState(
        val scanState: ScanState
    ) : WifiDeviceEvent()


    /**
     * 同步眼镜Wi-Fi扫描列表
     */
    data class WifiScanList(
        val list: SystemProtos.WiFiConfig.List,
        val ssid: String
    ) : WifiDeviceEvent()

    /**
     * 移除Wi-Fi配置
     */
    data class RemoveWifiConfig(
        val config: SystemProtos.WiFiConfig
    ) : WifiDeviceEvent()

    /**
     * 添加Wi-Fi网络
     *
     * @param configData 数据
     */
    data class AddWifiConfig(
        val configData: SetWiFIConfig.ConfigData,
    ) : WifiDeviceEvent()

    /**
     * 同步眼镜当前网络连接状态
     *
     * @param wifiName Wi-Fi名称
     */
    data class SyncCurrentNetwork(
        val wifiName: String,
        val showDialog: Boolean,
    ) : WifiDeviceEvent()

    /**
     * A singleton, since clearing carries no data.
     */
    object ClearWifiConfig : WifiDeviceEvent()
}
