/*
 * Parses a payload of consecutive length-type-value records into public device properties. The
 * init block calls readField eight times in a fixed order. Each call consumes one record from the
 * shared offset cursor and returns its type and value bytes. A property is set only when the
 * record's type matches the code expected at that position and its value is non-empty.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.runninginfo

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import java.util.Locale
import timber.log.Timber

/**
 *
 * - @Description
 *
 *     备注：TLV解析参数
 *
 */
class DeviceInfoResponse(bytes: ByteArray) : BleResponse2() {

    /**
     * Property initializers run in declaration order, so offset and these defaults are set before
     * the init block below, and its parsed values are not overwritten.
     */
    private var offset = 0
    var classicMac: String = ""
    var bleMac: String = ""
    var mtu: Int = 0
    var classicConnected: Boolean = false
    var workMode: Boolean = false
    var customConfig: String = ""
    var masterSlaveState: Int = 0
    var autoResume: Boolean = false

    /**
     * These are the type codes expected at each record position, in parsing order; the eighth
     * record must carry 10.
     */
    companion object {
        private const val TYPE_CLASSIC_MAC = 0
        private const val TYPE_BLE_MAC = 1
        private const val TYPE_MTU = 2
        private const val TYPE_CLASSIC_STATE = 3
        private const val TYPE_WORK_MODE = 4
        private const val TYPE_CUSTOM_CONFIG = 5
        private const val TYPE_MASTER_SLAVE = 6
        private const val TYPE_AUTO_RESUME = 10
    }


    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        // An empty payload leaves every property at its default.
        if (bytes.isNotEmpty()) {
            val data0 = readField(bytes, 1)
            val type0 = data0.first
            if (type0 == TYPE_CLASSIC_MAC) {
                val data0Value = data0.second
                if (data0Value.isNotEmpty()) {
                    // Each value byte becomes two uppercase hex digits, so bytes 11 22 33 44 55 66
                    // give "11:22:33:44:55:66".
                    classicMac = data0Value.map { b ->
                        String.format(Locale.ROOT, "%02X", b)
                    }.joinToString(":")
                    Timber.d("data 0  %s 设备的经典蓝牙地址 %s", data0.second, classicMac)
                }
            }
            // The cursor has already passed the previous record whether or not its type matched.
            // If one record is missing, later records land on positions whose expected type they
            // do not match, and they are ignored.
            val data1 = readField(bytes, 1)
            val type1 = data1.first
            if (type1 == TYPE_BLE_MAC) {
                val data1Value = data1.second
                if (data1Value.isNotEmpty()) {
                    bleMac = data1Value.map { b ->
                        String.format(Locale.ROOT, "%02X", b)
                    }.joinToString(":")
                    Timber.d("data 1  %s 设备的BLE蓝牙地址 %s", data1.second, bleMac)
                }
            }
            val data2 = readField(bytes, 1)
            val type2 = data2.first
            if (type2 == TYPE_MTU) {
                val data2Value = data2.second
                if (data2Value.isNotEmpty()) {
                    mtu = data2Value.bytesToLong().toInt()
                    Timber.d("data 2  %s 设备的通讯最大MTU %s", data2.second, mtu)
                }
            }
            val data3 = readField(bytes, 1)
            val type3 = data3.first
            if (type3 == TYPE_CLASSIC_STATE) {
                val data3Value = data3.second
                if (data3Value.isNotEmpty()) {
                    // Only a value equal to 1 counts as connected; any other value gives false.
                    classicConnected = data3Value.bytesToLong() == 1L
                    Timber.d("data 3  %s 获取经典蓝牙状态 %s", data3.second, classicConnected)
                }
            }
            val data4 = readField(bytes, 1)
            val type4 = data4.first
            if (type4 == TYPE_WORK_MODE) {
                val data4Value = data4.second
                if (data4Value.isNotEmpty()) {
                    workMode = data4Value.bytesToLong() == 1L
                    Timber.d("data 4  %s 获取设备当前的工作模式 %s", data4.second, workMode)
                }
            }
            val data5 = readField(bytes, 1)
            val type5 = data5.first
            if (type5 == TYPE_CUSTOM_CONFIG) {
                val data5Value = data5.second
                if (data5Value.isNotEmpty()) {
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    customConfig = String(data5Value)
                    Timber.d("data 5  %s 获取设备定制配置信息 %s", data5.second, customConfig)
                }
            }
            val data6 = readField(bytes, 1)
            val type6 = data6.first
            if (type6 == TYPE_MASTER_SLAVE) {
                val data6Value = data6.second
                if (data6Value.isNotEmpty()) {
                    masterSlaveState = data6Value.bytesToLong().toInt()
                    Timber.d("data 6  %s 获取主从回连状态 %s", data6.second, masterSlaveState)
                }
            }
            val data7 = readField(bytes, 1)
            val type7 = data7.first
            if (type7 == TYPE_AUTO_RESUME) {
                val data10Value = data7.second
                if (data10Value.isNotEmpty()) {
                    // This flag is the reverse of the others: 0 gives true and any other value
                    // gives false.
                    autoResume = data10Value.bytesToLong() == 0L
                    Timber.d("data 10  %s 耳机入耳自动续播 %s", data7.second, autoResume)
                }
            }

        }
    }

    /**
     * 读取一个字段：1字节长度，i字节类型，其余为值
     */
    private fun readField(bs: ByteArray, i: Int = 1): Pair<Int, ByteArray> {
        var type = 0
        var data = byteArrayOf()
        var valueLen = 0
        // The length byte counts the type bytes plus the value bytes, so 07 00 followed by six
        // bytes is a type-0 record with a six-byte value. The strict comparison needs at least one
        // byte after the length byte; otherwise valueLen stays 0 and no value is read.
        if (offset + 1 < bs.size) {
            valueLen = bs.copyOfRange(
                    offset,
                    offset + 1
                ).bytesToLong().toInt()//消息体所占字节数
            offset += 1
        }
        // This check is strict too: the type is read only when at least one byte follows it.
        // Otherwise the type stays 0, which callers ignore because the value comes back empty.
        if ((offset + i) < bs.size) {
            type = bs.copyOfRange(
                    offset,
                    offset + i
                ).bytesToLong().toInt()
            offset += i
        }
        // The value is copied only if the declared length covers the type bytes and fits in the
        // array. Otherwise the cursor stays after the type for the next call.
        if (valueLen >= i && (offset + valueLen - i) <= bs.size) {
            data = bs.copyOfRange(
                offset,
                offset + valueLen - i
            )
            offset += (valueLen - i)
        }
        return Pair(type, data)
    }


}
