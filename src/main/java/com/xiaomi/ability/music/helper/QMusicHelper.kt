package com.xiaomi.ability.music.helper

import android.content.Context
import android.util.Base64
import com.tencent.qqmusic.third.api.contract.CommonCmd
import com.xiaomi.ability.music.utils.RSAUtils
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import org.json.JSONObject

/**
 * QQ music helper: the caller verification that authorises this app in QQ Music, and the reading
 * of QQ Music's encrypted answers.
 */
object QMusicHelper {

    const val APP_ID = "<QQ_MUSIC_APP_ID>"

    // 用户私钥
    private const val USER_PRIVATE_KEY = "YOUR_PRIVATE_KEY"

    // QQ音乐公钥
    private const val QM_PUBLIC_KEY = "YOUR_QQ_MUSIC_PUBLIC_KEY"

    /** Where QQ Music answers the verification: QMusicCallbackActivity. */
    const val CALLBACK_URL = "miwearqqmusic://callback"

    private val TAG get() = "${TAG_PREFIX}QMusicHelper"

    /** The nonce of the last request; an answer must sign this one. */
    @Volatile
    private var nonce: String? = null

    /**
     * Asks QQ Music to verify this app. The answer comes back through QMusicCallbackActivity as the
     * "action_verify_callback" broadcast.
     */
    fun verifyCallerRequest(context: Context): Int {
        val requestNonce = System.currentTimeMillis().toString()
        nonce = requestNonce
        val ret = CommonCmd.verifyCallerIdentity(
            context, APP_ID, context.packageName, encryptRequest(requestNonce) ?: "", CALLBACK_URL
        )
        mLogHooker?.i(TAG, "verifyCallerRequest ret:$ret")
        return ret
    }

    /** The request QQ Music reads: app id, nonce and this app's sign over the nonce; null when it can't be made. */
    fun encryptRequest(requestNonce: String = System.currentTimeMillis().toString()): String? = runCatching {
        nonce = requestNonce
        val json = JSONObject()
            .put("appId", APP_ID)
            .put("nonce", requestNonce)
            .put("sign", RSAUtils.sign(requestNonce.toByteArray(), USER_PRIVATE_KEY))
            .toString()
        Base64.encodeToString(RSAUtils.encryptByPublicKey(json.toByteArray(), QM_PUBLIC_KEY, 245), Base64.DEFAULT)
    }.getOrNull()

    /** QQ Music's answer decrypted with this app's key; null when it can't be read. */
    fun decryptQQMEncryptString(encryptString: String?): String? = runCatching {
        String(RSAUtils.decryptByPrivateKey(Base64.decode(encryptString, Base64.DEFAULT), USER_PRIVATE_KEY, 256))
    }.getOrNull()

    /** True when QQ Music signed the nonce of this app's last request. */
    fun checkQMSign(sign: String?, nonce: String?): Boolean =
        nonce != null && nonce == this.nonce &&
            runCatching { RSAUtils.verify(nonce.toByteArray(), QM_PUBLIC_KEY, sign) }.getOrDefault(false)
}
