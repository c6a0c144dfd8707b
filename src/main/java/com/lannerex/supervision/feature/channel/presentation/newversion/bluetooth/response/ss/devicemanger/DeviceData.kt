/*
 * Holds one paired-device entry as a Serializable value under @Keep. The entry records whether
 * this is the current phone, its priority, its connection status, its Bluetooth address bytes and
 * its phone name.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator

import java.io.Serializable

@Keep
class DeviceData(
    /**
     * 是否是当前手机
     */
    var priorityMax: Boolean = false,
    /**
     * 连接配对优先级
     */
    val priority:Int = 0,
    /**
     * 连接状态
     */
    var connectionStatus: Int = 0,
    /**
     * byteArray 对蓝牙地址
     */
    val mac: ByteArray = ByteArray(0),
    /**
     * 手机名称
     */
    val phoneName: String = ""): Serializable {
    override fun toString(): String {
        // The mac array is passed to toHexStringWithSeparator with an empty separator. The default
        // ByteArray toString would not show the address bytes.
        return "DeviceData(priorityMax='$priorityMax', priority='$priority', connectionStatus=$connectionStatus, mac=${mac.toHexStringWithSeparator("")}, phoneName=$phoneName)"
    }
}
