/*
 * Decodes a device info payload into public fields as soon as the object is built, because the
 * init block runs one parse over the byte array from start to end. A shared cursor, byteIndex,
 * moves through one-byte values, two-byte values and length-prefixed fields in a fixed order, so
 * the order of steps in parseDeviceInfo must match the payload layout. Multi-byte readers move the
 * cursor past the value first and then read the bytes behind it as unsigned big-endian. Each read
 * is gated by runIfEnoughBytes, and a read that is too short or that fails leaves later fields at
 * their defaults.
 */
package com.lannerex.lib.channel.commands.sync

import timber.log.Timber
import ble2.BleResponse2
import java.math.BigInteger
import java.nio.charset.StandardCharsets

/**
 * 同步设备信息响应数据包解析
 */
class SyncDeviceInfoResponse(private val bytes: ByteArray) : BleResponse2() {

    companion object {
        const val SHORT_FIELD_LENGTH = 2
        const val COUNT_FIELD_LENGTH = 2

        const val STATE_IDLE = 0

        const val STATE_ACTIVE = 1


        const val FIELD_ID_CHANNEL = 3
        const val FIELD_ID_STATE = 5
        const val FIELD_ID_SHOOTING = 7
        const val FIELD_ID_BYTE = 8
    }


    /**
     * Multi-byte and length-prefixed reads leave the cursor just past the value they read, and the
     * readers look back from that point.
     */
    private var byteIndex = 0 //字节数组当前读取的位置

    /**
     * 电量百分比
     */
    var batteryCapacity = 0

    /**
     * 是否正在充电
     * 01-整机正在充电
     */
    var isBatteryCharging = false
    /**
     * Unsigned big-endian count taken from payload bytes 2 and 3; it stays 0 if those bytes are
     * absent.
     */
    var unDownloadCount = 0

    /**
     * 设备版本
     * deviceVersion
     */
    var deviceVersion: String = ""

    /**
     * OTA ROM版本
     * otaRomVersion
     */
    var otaRomVersion: String = ""

    /**
     * 0-没有错误
     * errorCode:
     */
    var errorCode = 0

    /**
     * OTA通道
     * otaChannel
     */
    var otaChannel = 0


    /**
     * 设备当前状态
     * deviceCurrentState
     */
    var deviceCurrentState = 0

    /**
     * 拍摄剩余运行时间
     */
    var remainShootingTime = 0

    init {
        parseDeviceInfo()
    }


    private fun parseDeviceInfo() {
        if (bytes.isEmpty()) {
            Timber.e("SyncDeviceInfoResponse bytes is empty")
            return
        }
        byteIndex = 0
        try {
            // battery capacity 1 byte
            bytesToInt(0) { batteryCapacity = it }
            // battery charging 1 byte 01-整机正在充电
            bytesToInt(0) {
                // Only the exact byte value 1 counts as charging; any other value reads as false.
                isBatteryCharging = it == 1
            }

            // advance past the 2 byte field read backwards below
            byteIndex += 2

            // undownload count always 2 byte
            bytesToInt(COUNT_FIELD_LENGTH) { unDownloadCount = it }

            //deviceVersion
            parseStringField { deviceVersion = it }
            // Sets the device version as the default for otaRomVersion, so it keeps that value if
            // the next field is skipped for lack of bytes.
            otaRomVersion = deviceVersion
            //otaRomVersion
            parseStringField { otaRomVersion = it }

            //0-没有错误
            parseIntField { errorCode = it }

            // otaChannel
            parseIntField { otaChannel = it }

            // device state 1 byte
            bytesToInt(0) { deviceCurrentState = it }

            // advance past the 2 byte field read backwards below
            byteIndex += 2

            //remainShootingTime
            bytesToInt(2) { remainShootingTime = it }
        } catch (throwable: Throwable) {
            // An index error ends parsing here, so fields read before the failure keep their
            // values and the rest keep their defaults.
            Timber.d("解析信息失败 %s", throwable.stackTraceToString())
        }
    }

    // length-prefixed field: reads the length byte, moves past the value, then reads it backwards
    private fun parseIntField(action: (Int) -> Unit) {
        runIfEnoughBytes {
            val length = bytes[byteIndex++].toInt() and 0xFF
            byteIndex += length
            // A zero length leaves the target untouched, so the field keeps its default; for
            // example, bytes 02 00 05 give 5 and move the cursor by three.
            if (length > 0) {
                bytesToInt(length, action)
            }
        }
    }


    private fun parseStringField(action: (String) -> Unit) {
        runIfEnoughBytes {
            val length = bytes[byteIndex++].toInt() and 0xFF
            byteIndex += length
            bytesToString(length, action)
        }
    }


    private fun bytesToInt(byteSize: Int, action: (Int) -> Unit) {
        runIfEnoughBytes(byteSize > 0) {
            if (byteSize > 0) {
                // 多字节数值
                val bigEndianBytes = ByteArray(byteSize)
                System.arraycopy(bytes, byteIndex - byteSize, bigEndianBytes, 0, byteSize)
                // Signum 1 makes the bytes unsigned, so FF FF gives 65535; a value longer than
                // four bytes keeps only its low 32 bits.
                val intValue = BigInteger(1, bigEndianBytes).toInt()
                action(intValue)
            } else {
                //1 byte
                val intValue = bytes[byteIndex++].toInt() and 0xFF
                action(intValue)
            }
        }
    }

    private fun bytesToString(byteSize: Int, action: (String) -> Unit) {
        runIfEnoughBytes {
            // The value bytes end at the cursor, and leading and trailing whitespace is removed
            // from the decoded text.
            val valueBytes = bytes.copyOfRange(byteIndex - byteSize, byteIndex)
            action(
                String(
                    valueBytes,
                    StandardCharsets.UTF_8
                ).trim()
            )
        }
    }

    private fun runIfEnoughBytes(condition: Boolean = true, action: () -> Unit) {
        // When condition is true, the bytes up to the cursor must already exist because the field
        // was skipped over; when it is false, one more byte at the cursor must be readable.
        if ((condition && bytes.size >= byteIndex) || (!condition && bytes.size > byteIndex)) {
            action()
        } else {
            Timber.e("SyncDeviceInfoResponse bytes size too small(${bytes.size})")
        }
    }

    override fun toString(): String {
        return "SyncDeviceInfoResponse(bytes=${bytes.contentToString()}, batteryCapacity=$batteryCapacity, isBatteryCharging=$isBatteryCharging, unDownloadCount=$unDownloadCount, deviceVersion='$deviceVersion', otaRomVersion='$otaRomVersion', errorCode=$errorCode, otaChannel=$otaChannel, deviceCurrentState=$deviceCurrentState, remainShootingTime=$remainShootingTime, byteIndex=$byteIndex)"
    }
}
