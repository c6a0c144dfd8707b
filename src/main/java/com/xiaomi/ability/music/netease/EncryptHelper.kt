/*
 * Signs a timestamp with the local private key, wraps it with an app id in JSON, and RSA-encrypts
 * that under the fixed public key as Base64 text. The reverse path Base64-decodes a string and
 * decrypts it with the private key. A separate check verifies a signature over a timestamp with
 * the public key. All three methods catch every Throwable and report failure as false or null
 * rather than throwing.
 */
package com.xiaomi.ability.music.netease

import android.util.Base64
import com.xiaomi.ability.music.utils.RSAUtils
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import org.json.JSONObject

object EncryptHelper {

    private val CM_PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA" +
        "3JtUeSfqIx+1ZPiVmnSypdp0KJT+OXyVuG7yUEXg2eH++8N8qdScB4XjIZifmO0y" +
        "sdh6Cf3oYyNZONAlgd4DAT2QL8ffQkEl0qge/j7Y/5k1sZIJgLtCDhlrSgIcdtSe" +
        "NFtQgn9RM5++eMjKlkPDk1E7cUGKcNIbvOobosU3l7/VxGgdP2l6uoo09FPvAAsl" +
        "PWdfBGhWQzROWehcEaLWaA2da4J0Arj8+A6POD7zx0gKZGkIFhohzZ+v3bJBvJ/2" +
        "4U26GUieBS/fIVxhoTzVr5uaJhzDnxyUoSpKE/Nn0Nz7u5BBNORZZnqKtf3DdVu0" +
        "DADisaTVqh8hA20+uh0qSwIDAQAB"

    // 用户私钥
    private val USER_PRIVATE_KEY = "YOUR_PRIVATE_KEY"

    // 日志标签，每次调用时拼接当前前缀
    private val TAG get() = "${TAG_PREFIX}EncryptHelper"

    /**
     * Returns false when either argument is null or verification throws; otherwise it returns the
     * result of verifying the bytes of ts against sign.
     */
    fun checkCMSign(sign: String?, ts: String?): Boolean {
        if (sign == null || ts == null) {
            return false
        }
        try {
            return RSAUtils.verify(ts.toByteArray(), CM_PUBLIC_KEY, sign)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Any failure in decoding or decryption is swallowed and yields null; decrypted bytes become
     * text in the platform default charset.
     */
    fun decryptEncryptString(encryptString: String?): String? {
        mLogHooker?.i(TAG, "decryptEncryptString")
        try {
            val pBytes = Base64.decode(encryptString, Base64.DEFAULT)
            val jString = RSAUtils.decryptByPrivateKey(pBytes, USER_PRIVATE_KEY, 256)
            val jText = String(jString)
            return jText
        } catch (e: Throwable) {
        }
        return null
    }

    fun getEncryptString(ts: String?): String? {
        mLogHooker?.i(TAG, "getEncryptString:$ts")
        try {
            // Empty timestamps return null before any signing happens.
            if (ts.isNullOrEmpty()) {
                return null
            }

            val signString = RSAUtils.sign(ts.toByteArray(), USER_PRIVATE_KEY)
            val jo = JSONObject()
            jo.put("appId", "YOUR_APP_ID")
            jo.put("ts", ts)
            jo.put("sign", signString)
            val json = jo.toString()
            val jBytes = RSAUtils.encryptByPublicKey(json.toByteArray(), CM_PUBLIC_KEY, 245)
            val resultString = Base64.encodeToString(jBytes, Base64.DEFAULT)
            return resultString
        } catch (e: Throwable) {
        }
        return null
    }
}
