/*
 * Forwards Wi-Fi results from a wear device: each handler logs the packet, takes one field of its
 * system message and posts it to a named event channel.
 */
package wifi.report

import app.eventbus.LiveEvents
import com.xiaomi.wear.protobuf.nano.WearProtos
import timber.log.Timber

/**
 * WiFi配置报告
 */
object WifiConfigReporter {

    /**
     * 处理WiFi配置结果
     */
    fun onWifiConfigResult(did: String, wearPacket: WearProtos.WearPacket) {
        Timber.d("onReceivedWifiConfigResultData:$did,$wearPacket")
        // The safe call posts null when the packet has no system message.
        val result = wearPacket.system?.wifiConfigResult
        LiveEvents.getTypedChannel<Any?>("wifi_config_result").post(result)
    }

    /**
     * 处理WiFi扫描结果
     */
    fun onWifiScanResult(did: String, wearPacket: WearProtos.WearPacket) {
        Timber.d("onReceivedWifiScanResultData:$did,$wearPacket")
        val result = wearPacket.system.wifiConfigList
        LiveEvents.getTypedChannel<Any?>("wifi_scan_result").post(result)
    }
}
