/*
 * Parses a buffer of length-prefixed device entries into DeviceData objects when the response is
 * constructed. Entries whose MAC matches the MacFilter blacklist are dropped. The init block runs
 * parseDevices, which walks the buffer using the offset field as a cursor, and getDevices then
 * returns the collected list. Parsing stops at the first entry shorter than eight bytes, and an
 * empty buffer yields an empty list.
 */
package app.device

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

/**
 * 设备列表响应
 */
class DeviceListResponse(bytes: ByteArray) : BleResponse2() {

    private var offset = 0

    private val devicesList = mutableListOf<DeviceData>()

    var selectedIndex: Int = -1

    init {
        Timber.d("连接列表Response %s", bytes.toHexStringWithSeparator())
        if (bytes.isNotEmpty()) {
            parseDevices(bytes)
        }
    }

    private fun parseDevices(bytes: ByteArray) {
        devicesList.clear()
        while (offset < bytes.size) {
            var len = 0

            // The one-byte length is read only if at least one byte follows it. Otherwise len
            // stays 0, the entry comes out empty, and the size check below ends the loop.
            if (offset + 1 < bytes.size) {
                len = bytes.copyOfRange(offset, offset + 1).bytesToLong().toInt()
                offset += 1
            }

            var entryBytes = byteArrayOf()
            // If the declared length runs past the end of the buffer, entryBytes stays empty and
            // parsing stops.
            if (offset + len <= bytes.size) {
                entryBytes = bytes.copyOfRange(offset, offset + len)
                offset += len
            }

            if (entryBytes.size < 8) {
                Timber.w("设备列表数据不完整，停止解析")
                break
            }

            // Bit 7, as tested by isByteBitSet, gives the in-use flag, and the low seven bits give
            // the type. For example, 0x83 yields type 3.
            val isInUse = entryBytes[0].isByteBitSet(7)
            val deviceType = (entryBytes[0].toInt() and 0x7F).toByte()
            val batteryLevel = entryBytes[1]
            // Bytes 2 to 7 hold the six-byte MAC. Everything from byte 8 onward is the UTF-8 name,
            // trimmed, and it may be empty.
            val macAddress = entryBytes.copyOfRange(2, 8)
            val deviceName = String(entryBytes.copyOfRange(8, entryBytes.size), Charsets.UTF_8).trim()

            val data = DeviceData(
                isInUse,
                deviceType.toInt(),
                batteryLevel.toInt(),
                macAddress,
                deviceName
            )
            Timber.d("设备信息 $data")
            // The MAC is turned into a string without separators. MacFilter regroups that string
            // only when it is exactly 12 characters long.
            if (MacFilter.isValidDevice(data.mac.toHexStringWithSeparator(""))) {
                devicesList.add(data)
            } else {
                Timber.w("设备在黑名单：${data}")
            }
        }
    }

    fun getDevices(): List<DeviceData> = devicesList
}
