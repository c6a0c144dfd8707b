/*
 * Parses a basic-info BLE response into device name, versions, battery levels, VID/PID and an
 * upgrade flag. The constructor calls readField eight times in a fixed order, and each call moves
 * the shared offset past one length-type-payload field. A block keeps its value only when the type
 * matches and the payload is long enough. Otherwise the properties keep their defaults but the
 * cursor has still moved on, so fields must arrive in type order 0 to 7.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toVersionString
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class GetBasicInfoResponse(bytes: ByteArray) : BleResponse2() {

    companion object {
        /**
         * Bit 7 of each MULT_BATTERY byte is a charging flag, so this mask keeps the remaining
         * capacity bits.
         */
        private const val LOW_7_BITS_MASK = 0x7F

        private const val TYPE_DEVICE_NAME = 0
        private const val TYPE_MAIN_VERSION = 1
        const val TYPE_BATTERY = 2
        const val TYPE_VID_AND_PID = 3
        const val TYPE_EDR_CONNECTION_STATUS = 4
        const val TYPE_MANDATORY_UPGRADE_FLAG = 5
        const val TYPE_UBOOT_VERSION = 6
        const val TYPE_MULT_BATTERY = 7
    }

    var deviceName = ""
    var mainVersion = ""
    var capacity = 0

    var vid = 0L
    var pid = 0L

    var upgradeFlag = 0
    var ubootVersion = ""

    //--------MULT_BATTERY
    var leftCharging = false
    var rightCharging = false
    var charging = false
    var leftCapacity = 0
    var rightCapacity = 0

    /**
     * Read cursor shared by every readField call; it only moves forward, so each instance parses
     * its array once.
     */
    private var offset = 0

    init {
        // An empty array skips parsing and leaves every property at its default.
        if (bytes.isNotEmpty()) {
            run {
                val pair = readField(bytes, 1)
                Timber.d("data 0 ${pair.second}")
                if (pair.first != TYPE_DEVICE_NAME) return@run
                if (pair.second.isEmpty()) return@run
                deviceName = pair.second.toString(Charsets.UTF_8).trim()
            }
            run {
                val pair = readField(bytes, 1)
                if (pair.first != TYPE_MAIN_VERSION) return@run
                if (pair.second.size < 2) return@run
                Timber.d("data 1 ${pair.second}")
                val size = pair.second.size
                // Only the last two payload bytes form the version, so any leading bytes are
                // ignored.
                mainVersion = pair.second.copyOfRange(size - 2, size).toVersionString()
            }
            run {
                val pair = readField(bytes, 1)
                if (pair.first != TYPE_BATTERY) return@run
                if (pair.second.isEmpty()) return@run
                this.capacity = pair.second.first().toInt()
                Timber.d("data BATTERY ${pair.second}")
                Timber.d("data BATTERY $capacity")
            }
            run {
                val pair = readField(bytes, 1)
                if (pair.first != TYPE_VID_AND_PID) return@run
                if (pair.second.size < 2) return@run
                val size = pair.second.size
                this.vid = pair.second.copyOfRange(0, 2).bytesToLong()
                // VID comes from the first two payload bytes and PID from the last two, so a
                // 4-byte payload splits into bytes 0–1 and 2–3.
                this.pid = pair.second.copyOfRange(size - 2, size).bytesToLong()
                Timber.d("data VID_AND_PID ${pair.second}")
                Timber.d("data VID_AND_PID vid $vid pid $pid")
            }
            run {
                val pair = readField(bytes, 1)
                // The value is only logged, but this readField call still moves the cursor past
                // the field.
                if (pair.first != TYPE_EDR_CONNECTION_STATUS) return@run
                if (pair.second.isEmpty()) return@run
                Timber.d("data EDR_CONNECTION_STATUS ${pair.second}")
            }
            run {
                val pair = readField(bytes, 1)
                if (pair.first != TYPE_MANDATORY_UPGRADE_FLAG) return@run
                if (pair.second.isEmpty()) return@run
                this.upgradeFlag = pair.second.bytesToLong().toInt()
                Timber.d("data MANDATORY_UPGRADE_FLAG ${pair.second}")
            }
            run {
                val pair = readField(bytes, 1)
                if (pair.first != TYPE_UBOOT_VERSION) return@run
                if (pair.second.size < 2) return@run
                val size = pair.second.size
                ubootVersion = pair.second.copyOfRange(size - 2, size).toVersionString()
                Timber.d("data UBOOT_VERSION ${pair.second}")
            }
            run {
                val pair = readField(bytes, 1)
                if (pair.first != TYPE_MULT_BATTERY) return@run
                if (pair.second.size < 2) return@run
                // Example: payload bytes 0xE4, 0x32 give leftCharging true, leftCapacity 100,
                // rightCharging false, rightCapacity 50; charging reads bit 7 of the last byte,
                // which is the right byte for a two-byte payload.
                this.leftCharging = pair.second[0].isByteBitSet(7)
                this.rightCharging = pair.second[1].isByteBitSet(7)
                this.charging = pair.second.last().isByteBitSet(7)
                leftCapacity = pair.second[0].toInt() and LOW_7_BITS_MASK
                rightCapacity = pair.second[1].toInt() and LOW_7_BITS_MASK
                Timber.d("data MULT_BATTERY ${pair.second} isCharging $charging leftCapacity $leftCapacity rightCapacity $rightCapacity")
            }
        }
    }


    // Reads one field: a 1-byte length (counting the type bytes), then the type, then the payload.
    private fun readField(
        bs: ByteArray,
        length: Int,
    ): Pair<Int, ByteArray> {
        // When the array runs out these defaults come back: type 0 with an empty payload, which no
        // block accepts.
        var type = 0
        var dataLength = 0
        var data = byteArrayOf()
        // The strict comparison reads the length byte only when at least one byte follows it, and
        // the type check below works the same way.
        if (offset + 1 < bs.size) {
            dataLength = bs.copyOfRange(offset, offset + 1).bytesToLong().toInt()
            offset += 1
        }
        if (offset + length < bs.size) {
            type = bs.copyOfRange(offset, offset + length).bytesToLong().toInt()
            offset += length
        }
        // Example: at offset 0, bytes 05 00 then four payload bytes give length 5, type 0 and a
        // 4-byte payload, leaving offset at 6; a payload that would overrun is skipped.
        if (dataLength >= length && offset + dataLength - length <= bs.size) {
            data = bs.copyOfRange(offset, offset + dataLength - length)
            offset += (dataLength - length)
        }
        return type to data
    }

    /**
     * Lists the parsed values for logging; the per-side charging flags are left out.
     */
    override fun toString(): String {
        return "GetBasicInfoResponse(deviceName='$deviceName', mainVersion='$mainVersion', capacity=$capacity, vid=$vid, pid=$pid, upgradeFlag=$upgradeFlag, ubootVersion='$ubootVersion', leftCapacity=$leftCapacity, rightCapacity=$rightCapacity, isCharging=$charging)"
    }

}
