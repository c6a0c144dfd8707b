/*
 * Builds a command under key 0x0107: one status byte followed by the mac bytes. The status is
 * checked when the object is created.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 设置设备连接
 * @param status 0-断开,1-连接,2-解除,3-设置优先级,4-自动优先级
 */
@Keep
data class SetDeviceConnection(val status: Int, val mac: ByteArray): SetCommonInfo() {

    /**
     * Any status outside 0 through 4 makes construction throw IllegalArgumentException. So
     * getParams only sees one of the companion constants.
     */
    init {
        require(status in listOf(
            DEVICE_DISCONNECT,
            DEVICE_CONNECT,
            DEVICE_UNPAIR,
            DEVICE_SET_PRIORITY,
            DEVICE_AUTO_PRIORITY
        )) {
            "Invalid status value for SetDeviceConnection"
        }
    }

    override fun getParams(): Map<Int, ByteArray> {
        // The payload length is one plus mac.size. For example, status 1 with a six-byte mac gives
        // seven bytes, starting with 0x01.
        val data = byteArrayOf(status.toByte()) + mac
        return mapOf(0x0107 to data)
    }

    companion object {
        const val DEVICE_DISCONNECT = 0x00
        const val DEVICE_CONNECT = 0x01
        const val DEVICE_UNPAIR = 0x02
        const val DEVICE_SET_PRIORITY = 0x03
        const val DEVICE_AUTO_PRIORITY = 0x04
    }
}
