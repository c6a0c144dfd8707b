/*
 * Derives pairing material from a key agreement held by one lazily created AssistAuthHelper and
 * two random numbers saved as Base64 strings in the shared data map of IBaseProcess. The expected
 * order is init(), then createShareKey with the peer's public key, then, once KEY_HOST_RANDOM_NUM
 * and KEY_DEVICE_RANDOM_NUM are saved, getSharedCode and createSessionKey. Both of those join the
 * host random and the device random into the HKDF info and use the helper's shared key, differing
 * only in salt. isVerifySha256ValueSame separately checks the peer's public key against a hash the
 * peer stored under KEY_HOST_SHA256_SECURITY_DATA.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

import android.content.Context
import android.text.TextUtils
import com.xiaomi.mis.easyconnect.connectflow.auth.AssistAuthHelper
import com.xiaomi.mis.easyconnect.connectflow.auth.HkdfUtils
import com.xiaomi.mis.easyconnect.utils.HashUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.nio.ByteBuffer
import java.security.Key
import java.security.PublicKey
import java.util.Base64

abstract class IAuthProcess(context: Context): IConnectProcess(context) {
    override val context = context

    /**
     * 主要对AssistAuthHelper封装一层
     */
    private val mAssistAuthHelper: AssistAuthHelper by lazy {
        AssistAuthHelper()
    }

    /**
     * 由双方随机数和协商密钥计算 session key 并保存
     */
    fun createSessionKey() {
        MisLogger.i("NearbyConnect", "generateSessionKey")
        // If either random is missing, nothing is stored and any earlier KEY_SESSION_SECRET stays;
        // the String casts throw ClassCastException if another type was saved under these keys.
        val hostRandomNum = getData(KEY_HOST_RANDOM_NUM)
        val deviceRandomNum = getData(KEY_DEVICE_RANDOM_NUM)
        if (hostRandomNum != null && deviceRandomNum != null) {
            hostRandomNum as String
            deviceRandomNum as String
            val hostRandomNumArray = Base64.getDecoder().decode(hostRandomNum)
            val deviceRandomNumArray = Base64.getDecoder().decode(deviceRandomNum)
            // host 随机数在前，设备端随机数在后
            val info = ByteBuffer.allocate(hostRandomNumArray.size + deviceRandomNumArray.size).put(hostRandomNumArray).put(deviceRandomNumArray).array()
            // With no shared key yet, for example when createShareKey was never called or got a
            // null key, the method returns silently.
            mAssistAuthHelper.getSharedKey()?.let {
                // HKDF_SALT keeps this output distinct from the compare code that getSharedCode
                // derives from the same key and info.
                val sessionKey = HkdfUtils.hkdf(it, HkdfUtils.HKDF_SALT, info)
                MisLogger.i("NearbyConnect", "generateSessionKey sessionKey generated: ${sessionKey != null}")
                sessionKey?.let {
                    val sessionSecretData = Base64.getEncoder().encodeToString(it)
                    // Stored as a Base64 String, so readers of KEY_SESSION_SECRET must decode it.
                    saveData(KEY_SESSION_SECRET, sessionSecretData)
                }
            }
        }
    }

    /**
     * 创建协商密钥
     *
     * @param peerPublicKey 对端公钥
     */
    fun createShareKey(peerPublicKey: PublicKey?) {
        MisLogger.i("NearbyConnect", "createShareKey enter")
        // A null peer key leaves the helper untouched, so any shared key created earlier stays in
        // place.
        if (peerPublicKey == null) {
            return
        }
        // The returned key is only logged here; getSessionKey and getSharedCode read it back
        // through getSharedKey.
        val sharedSecretKey = mAssistAuthHelper.createSharedKey(peerPublicKey)
        if (sharedSecretKey == null) {
            MisLogger.e("NearbyConnect", "createShareKey error, key is null")
        } else {
            MisLogger.e("NearbyConnect", "createShareKey success")
        }
    }

    /**
     * 获取 host 本身的公钥
     */
    fun getPublicKey(): ByteArray? {
        // Null when the helper has no public key.
        return mAssistAuthHelper.getPublicKey()?.encoded
    }

    /**
     * 获取配对码，此处为 compare Code 的前六位
     */
    fun getSharedCode(): String? {
        val hostRandomNum = getData(KEY_HOST_RANDOM_NUM)
        val deviceRandomNum = getData(KEY_DEVICE_RANDOM_NUM)
        if (hostRandomNum != null && deviceRandomNum != null) {
            hostRandomNum as String
            deviceRandomNum as String
            val hostRandomNumArray = Base64.getDecoder().decode(hostRandomNum)
            val deviceRandomNumArray = Base64.getDecoder().decode(deviceRandomNum)
            // host 随机数在前，设备端随机数在后
            val info = ByteBuffer.allocate(hostRandomNumArray.size + deviceRandomNumArray.size).put(hostRandomNumArray).put(deviceRandomNumArray).array()
            mAssistAuthHelper.getSharedKey()?.let {
                // Same key and info as createSessionKey but HKDF_COMPARE_SALT, so the shown code
                // differs from the session key.
                val codeOfCompare = HkdfUtils.hkdf(it, HkdfUtils.HKDF_COMPARE_SALT, info)
                val hexStringOfCompareCode = HashUtils.toHexString(codeOfCompare, "")
                MisLogger.i("NearbyConnect", "generateSessionKey hexStringOfCompareCode: $hexStringOfCompareCode")
                // 取出前六位来进行比对
                return hexStringOfCompareCode.substring(0, 6)
            }
        }
        // Reached when either random is missing or no shared key exists.
        return null
    }

    /**
     * 对公钥信息做 sha256 处理
     * @param random 校验用的随机数，用来随机化这个比较信息
     * @return sha256
     */
    fun getVerifySha256Value(random: ByteArray): ByteArray? {
        // Hashes this side's own public key with the given random, the counterpart of the check
        // done in isVerifySha256ValueSame.
        return mAssistAuthHelper.getSha256SecurityCode(mAssistAuthHelper.getPublicKey(), random)
    }

    /**
     * 初始化密钥信息
     */
    open fun init() {
        // Subclasses that override this must call super, or the helper is never initialised.
        mAssistAuthHelper.init()
    }

    /**
     * 比较设备端公钥的 sha256 比较值
     * @param peerPublicKey 公钥
     * @param isHost 是否是本机发起比较
     */
    fun isVerifySha256ValueSame(peerPublicKey: PublicKey?, isHost: Boolean): Boolean {
        // 本机发起的，不用比较
        if (isHost) {
            // When this device initiated, the peer key is accepted without any hash check.
            return true
        }
        if (peerPublicKey == null) {
            return false
        }
        // 从设备中获取到的 sha256
        val peerHexString = getData(KEY_HOST_SHA256_SECURITY_DATA)
        if (peerHexString != null && peerHexString is String) {
            MisLogger.i("NearbyConnect", "isVerifySha256Same sha256HexString $peerHexString")
            // 本机随机数，需要对公钥进行 sha256 处理
            val randomVerifyHostNumBase64 = getData(KEY_HOST_RANDOM_NUM)
            if (randomVerifyHostNumBase64 != null && randomVerifyHostNumBase64 is String) {
                // The host random is the salt for the hash, so the peer must have hashed its key
                // with this same random.
                val randomVerifyHostNumArray = Base64.getDecoder().decode(randomVerifyHostNumBase64)
                // 验证信息
                val verifyHexString = HashUtils.toHexString(mAssistAuthHelper.getSha256SecurityCode(peerPublicKey, randomVerifyHostNumArray), "")
                MisLogger.i("NearbyConnect", "isVerifySha256Same verifySha256HexString $verifyHexString")
                // TextUtils.equals compares exactly, so the peer's hex string must use the same
                // letter case as HashUtils.toHexString.
                if (TextUtils.equals(peerHexString, verifyHexString)) {
                    MisLogger.i("NearbyConnect", "isVerifySha256Same success")
                    return true
                }
            }
        }
        MisLogger.i("NearbyConnect", "isVerifySha256Same fail")
        return false
    }
}
