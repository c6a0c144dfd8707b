/*
 * Holds the session keys and IVs for both directions and uses them to encrypt outgoing and decrypt
 * incoming payloads. updateKeys stores all four values and then passes them, with the current
 * counter, to AuthKeyManager. Until keys are set, every encrypt and decrypt call returns null.
 * encryptData and decryptData build a 12-byte nonce from an IV, while the V2 methods need only the
 * key.
 */
package com.xiaomi.wearable.wear.api

import com.xiaomi.common.crypt.AESCrypt
import com.xiaomi.miot.ble.security.SecurityUtil
import com.xiaomi.wearable.connection.RealConnection
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.logger
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class CipherApiCall<C : RealConnection>(device: DeviceInfo) : WearApiCall<C>(device) {
    private var mDeviceKey: ByteArray? = null
    private var mAppKey: ByteArray? = null
    private var mDeviceIV: ByteArray? = null
    private var mAppIV: ByteArray? = null
    var cryptoCounter: CryptoCounter = CryptoCounter()

    open fun updateCounter(counter: CryptoCounter) {
        cryptoCounter = counter
    }

    open fun updateKeys(deviceKey: ByteArray, appKey: ByteArray,
                        deviceIV: ByteArray, appIV: ByteArray) {
        mDeviceKey = deviceKey
        mAppKey = appKey
        mDeviceIV = deviceIV
        mAppIV = appIV
        updateNativeAuthKey()
    }

    fun updateNativeAuthKey() {
        logger.d("WearApiCall", "updateNativeAuthKey: $lastConnectTime, authtime = ${AuthKeyManager.getLastConnectTime()}")

        val time = lastConnectTime
        // Saving is skipped when the connect time is zero or equals the last saved time, so keys
        // are stored at most once per connect time.
        if (time == 0L || time == AuthKeyManager.getLastConnectTime()) {
            return
        }
        AuthKeyManager.saveAuthKeys(time, mDeviceKey, mAppKey, mDeviceIV, mAppIV, cryptoCounter)
    }

    abstract val lastConnectTime: Long

    private fun shouldCheckCounter(type: Int, encrypt: Boolean): Boolean {
        return type == 101 && encrypt
    }

    fun decryptData(type: Int, input: ByteArray?): ByteArray? {
        if (input == null || mDeviceKey == null || mDeviceIV == null) {
            return null
        }
        val check = shouldCheckCounter(type, false)
        var data = input
        if (check) {
            if (input.size < 2) {
                return null
            } else {
                if (!cryptoCounter.updateDeviceCount(((input[0].toInt() and 0xFF) or ((input[1].toInt() and 0xFF) shl 8)).toShort())) {
                    return null
                }
            }
            data = ByteArray(input.size - 2)
            System.arraycopy(input, 2, data, 0, input.size - 2)
        }
        // The IV, four zero bytes and four final bytes fill this 12-byte buffer, so an IV longer
        // than four bytes overflows it and a shorter one leaves trailing zeros.
        val decNonce = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
        decNonce.put(mDeviceIV!!)
        decNonce.putInt(0x00000000)
        // last four bytes: counter nonce or zero
        if (check) decNonce.put(cryptoCounter.deviceNonce) else decNonce.putInt(0)

        return SecurityUtil.AESDecrypt(mDeviceKey, decNonce.array(), data)
    }

    /**
     * Returns null without a device key; unlike decryptData it needs no IV and ignores the message
     * type.
     */
    fun decryptDataV2(input: ByteArray?): ByteArray? {
        if (input == null || mDeviceKey == null) {
            return null
        }
        return AESCrypt.decrypt(mDeviceKey!!, mDeviceKey!!, input)
    }


    fun encryptData(type: Int, input: ByteArray?): ByteArray? {
        if (input == null || mAppKey == null || mAppIV == null) {
            return null
        }
        val check = shouldCheckCounter(type, true)
        if (check) {
            // The counter is advanced before the nonce is built, so the nonce reads appNonce after
            // addAppCount has run.
            cryptoCounter.addAppCount()
        }
        val encNonce = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
        encNonce.put(mAppIV!!)
        encNonce.putInt(0x00000000)
        // last four bytes: counter nonce or zero
        if (check) encNonce.put(cryptoCounter.appNonce) else encNonce.putInt(0)
        var result = SecurityUtil.AESEncrypt(mAppKey, encNonce.array(), input)
        // Prefixes the ciphertext with appLow in little-endian order; for example, appLow 0x0102
        // puts bytes 02 01 ahead of the ciphertext, making the result two bytes longer.
        if (check) {
            val tmpBuffer = ByteBuffer.allocate(result.size + 2).order(ByteOrder.LITTLE_ENDIAN)
            tmpBuffer.putShort(cryptoCounter.appLow)
            tmpBuffer.put(result)
            result = tmpBuffer.array()
        }
        return result
    }

    fun encryptDataV2(input: ByteArray?): ByteArray? {
        if (input == null || mAppKey == null) {
            return null
        }
        return AESCrypt.encrypt(mAppKey!!, mAppKey!!, input)
    }
}
