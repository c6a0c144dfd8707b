/*
 * Asks the device to scan for WiFi by putting the chosen action's code into a scan request inside
 * a system protobuf message, sent as system command 100.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * 请求扫描 WiFi
 */
@Keep
data class RequestWiFiScan(
    /**
     * 1 扫描 WiFi
     * 1 重新扫描
     */
    val wiFiScan: WiFiScanAction,
) : SystemCommand() {
    override fun getPackedId(): Int = 100
    override fun getSystem(): SystemProtos.System = SystemProtos.System().apply {
            this.wifiScanRequest = SystemProtos.WiFiConfig.ScanRequest().apply {
                this.cmd = wiFiScan.code
            }
        }

    /**
     * Each action is a singleton whose code is copied into the request's cmd field.
     */
    sealed class WiFiScanAction(val code: Int) {
        /**
         * 扫描 WiFi
         */
        object Scan : WiFiScanAction(1)

        /**
         * 重新扫描
         */
        object Rescan : WiFiScanAction(1)
    }
}
