/*
 * Holds one device's identity, filled from two sources: setDeviceScanInfo copies a BLE scan result
 * and stamps the scan time, while setDeviceReadInfo parses a read byte response. equals and
 * hashCode pick their key from the model category, so sets and maps compare devices by name or mac
 * rather than by all fields.
 */
package com.lannerex.lib.channel.data

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.Keep
import com.lannerex.lib.channel.model.BLEDevice
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import io.objectbox.annotation.Transient
import kotlinx.parcelize.Parcelize

/**
 * device info .
 */
@Keep
@Parcelize
data class DeviceInfo(
    var apiLevel: Int = 0,
    var did: Long = 0L,
    var sn: String = "",
    var snLeft: String = "",
    var device: BLEDevice? = null,
    var model: String? = "",
    var name: String? = "",
    var keyValid: Boolean? = null,
    @Transient var startScanTime: Long? = null,
    var isBond: Boolean = false,
    var mac: String = "",
) : Parcelable {
    // Reads a length-prefixed value at index and returns the offset after it.
    private fun extractValue(index: Int, byteArray: ByteArray, action: (ByteArray) -> Unit): Int {
        // Returns index unchanged when no length byte exists; otherwise returns the end of the
        // value even if the array is too short to hold it, skipping action. Example: [2, 7, 9] at
        // index 0 gives start 1 and length 2, passes [7, 9] to action and returns 3.
        var offset = index
        val start = offset + 1
        if (byteArray.size > start) {
            offset = (byteArray[index].toInt() and 0xFF) + start
            if (byteArray.size >= offset) {
                action(byteArray.copyOfRange(start, offset))
            }
        }
        return offset
    }

    override fun equals(other: Any?): Boolean =
        if (other !is DeviceInfo) {
            super.equals(other)
        }else {
            when {
                // Only this object's model selects the key: default-code models compare by name,
                // known or upgradable ones by mac, the rest by identity through Any.equals.
                DeviceCodeChecker.isDefaultCodeText(model) -> {
                    name == other.name
                }

                DeviceCodeChecker.isKnownCodeText(model) -> {
                    mac == other.mac
                }

                DeviceCodeChecker.isUpgradableCodeText(model) -> {
                    mac == other.mac
                }

                else -> {
                    super.equals(other)
                }
            }
        }

    val address: String?
        get() {
            // Null when no scan result is attached or it has no inner device.
            return device?.device?.address
        }

    /**
     * Follows the same branches as equals, so objects equal by name or mac share a hash.
     */
    override fun hashCode(): Int =
        when {
            DeviceCodeChecker.isDefaultCodeText(model) -> {
                name?.hashCode() ?: 0
            }

            DeviceCodeChecker.isKnownCodeText(model) -> {
                mac.hashCode()
            }

            DeviceCodeChecker.isUpgradableCodeText(model) -> {
                mac.hashCode()
            }

            else -> {
                super.hashCode()
            }
        }

    fun setDeviceReadInfo(byteArray: ByteArray) {
        if (byteArray.isEmpty()) return
        var offset = 0
        if (byteArray.isNotEmpty()) {
            // The first byte is the api level as a signed value; did, sn and the key flag follow
            // as length-prefixed fields, each starting where the previous one ended.
            apiLevel = byteArray[offset++].toInt()
        }
        offset = extractValue(offset, byteArray) { did = it.bytesToLong() }
        offset = extractValue(offset, byteArray) { sn = String(it) }
        // keyValid becomes true only when the field's bytes decode to zero; a field cut off by the
        // array's end keeps its old value.
        offset = extractValue(offset, byteArray) { keyValid = it.bytesToLong() == 0L }
    }

    @SuppressLint("MissingPermission")
    fun setDeviceScanInfo(bleDevice: BLEDevice) {
        device = bleDevice
        model = bleDevice.model
        name = bleDevice.device?.name
        isBond = bleDevice.isBond
        // Wall-clock milliseconds; the ObjectBox Transient mark keeps this field out of the
        // database.
        startScanTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append(", device is $device")
            append("Device info: ApiLevel is $apiLevel")
            append(", did is $did")
            append(", sn is $sn")
            append(", model is $model")
            append(", name is $name")
            append(", mac is $mac")
        }.toString()
    }
}
