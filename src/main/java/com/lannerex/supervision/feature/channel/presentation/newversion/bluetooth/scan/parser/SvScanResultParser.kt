/*
 * Filters BLE scan results by one manufacturer data entry and turns the accepted ones into
 * DeviceInfo items added to the caller's list. parseResult reads a device id and a bond flag from
 * the payload, then drops any device whose id differs from DeviceCodeChecker's default code. It
 * then matches the bond flag against whether the scan parameter carries an IR key. A bonded device
 * must also pass a check in which the encrypted half of a six-byte IR block, decrypted with
 * AES-CTR under that key, equals its plain half. A name filter from the scan parameter applies
 * last, and any exception is only logged.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser

import android.annotation.SuppressLint
import app.crypto.AesCipher
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.model.BLEDevice
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.base64Encode
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexString
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import java.nio.ByteBuffer
import no.nordicsemi.android.support.v18.scanner.ScanResult
import timber.log.Timber

/**
 * The constructor is private, so the shared instance is the only one.
 */
class SvScanResultParser private constructor() : ScanParser<ScanParam.SV> {
    companion object {
        val instance = SvScanResultParser()
        private const val idOffset = 1
        private const val reservedLength = 4
        /**
         * Payload layout: a four-byte id sits at indexes 1 to 4, and byte 5 holds the bond flag.
         */
        private const val minIdDataLength = idOffset + reservedLength//5

        private const val irKeyLength = 3
        private const val irHashLength = 3
        /**
         * IR data starts at index 6 and spans 6 bytes: 3 random bytes, then 3 encrypted bytes.
         */
        private const val irDataOffset = idOffset + reservedLength + 1
        private const val irDataLength = irKeyLength + irHashLength
        private const val randomDataLength = irHashLength

        /**
         * 6 + 6 = 12.
         */
        private const val minRecordLength = irDataOffset + irDataLength
        private const val aesBlockSize = 16
    }


    @SuppressLint("MissingPermission")
    override fun parseResult(scanParam: ScanParam.SV, result: ScanResult, list: MutableList<DeviceInfo>) {
        try {
            val specificData = result.scanRecord?.manufacturerSpecificData?.get(0x0a67) ?: return
            val deviceId = parseDeviceId(specificData)
            if (deviceId != DeviceCodeChecker.getDefaultCode()) {
                return
            }
            val isBond = specificData[minIdDataLength].isByteBitSet(0)
            Timber.d("parsedata-sv isBond %s, scanparamIrkey %s specificData %s, scanparam %s,device %s", isBond, scanParam.irkey?.base64Encode(), specificData.toHexString(), scanParam, result.device)
            val hasIrkey = scanParam.irkey?.isNotEmpty() == true
            // A device is kept only when key presence and the bond flag agree. With no key and no
            // bond it is built without IR data; with a key and a bond it needs a passing IR check;
            // either mismatch yields null.
            val device = when {
                !hasIrkey && !isBond -> {
                    BLEDevice(result.rssi, result.device, deviceId, isBond, null)
                }
                hasIrkey && isBond -> {
                    val irData = extractIrData(specificData)
                    val irCheckPasi = checkIrData(scanParam.irkey!!, irData)
                    if (irCheckPasi) {
                        BLEDevice(result.rssi, result.device, deviceId, isBond, irData)
                    } else {
                        Timber.d("checkIr fail ignore : %s, device %s", result.device.address, result.device.name)
                        null
                    }
                }
                else -> {
                    null
                }
            }

            if (device != null) {
                val item = DeviceInfo().apply {
                    setDeviceScanInfo(device)
                }
                // A matching name is added, a non-blank filter that does not match rejects the
                // device, and a null or blank filter adds every device.
                if (scanParam.deviceName!= null && item.name == scanParam.deviceName) {
                    list.add(item)
                } else if (scanParam.deviceName?.isBlank() == false) {
                    // A non-blank name filter that does not match rejects the device
                    return
                } else {
                    list.add(item)
                }
            }
        } catch (e: Exception) {
            Timber.d("parseData--SV  error=" + e.toLogString())
        }
    }

    private fun parseDeviceId(data: ByteArray): String {
        return if (data.size > minIdDataLength) {
            // ByteBuffer reads big-endian, so id bytes 00 00 01 00 give "256". A payload of 5
            // bytes or fewer gives an empty id.
            val byteBuffer = ByteBuffer.wrap(data.copyOfRange(fromIndex = idOffset, toIndex = idOffset + reservedLength))
            byteBuffer.int.toString()
        } else {
            ""
        }
    }

    private fun extractIrData(specificData: ByteArray): ByteArray? {
        // At least 12 bytes are needed, and indexes 6 through 11 are copied. Otherwise it returns
        // null, which makes checkIrData fail.
        return if (specificData.isNotEmpty() && specificData.size >= minRecordLength) {
            specificData.copyOfRange(irDataOffset, irDataOffset + irDataLength)
        } else {
            null
        }
    }

    private fun checkIrData(irKey: ByteArray, irData: ByteArray?): Boolean {
        if (irData == null || irData.isEmpty() || irData.size != irDataLength) {
            return false
        }
        val irRandomData = irData.copyOfRange(0, randomDataLength)
        val irAes = irData.copyOfRange(randomDataLength, irDataLength)
        // The counter block is one AES block long, as CTR mode requires.
        val counter = ByteArray(aesBlockSize)
        // The encrypted half must decrypt with the IR key back to the random half
        val plainData = AesCipher().decryptCtr(irAes, counter, irKey)
        Timber.d("checkIrData irKey %s irKey Base64 %s irData %s",irKey.toHexString(), irKey.base64Encode() ,irData.toHexString())
        // contentEquals compares the bytes, not array identity.
        val verifyPass = plainData.contentEquals(irRandomData)
        if (!verifyPass) {
            Timber.d("onScanResults checkIrData verify fail! plainData %s random %s irKey %s", plainData.toHexString(), irRandomData.toHexString(), irKey.toHexString())
            return false
        }
        return true
    }
}
