/*
 * Handles the music app's reply to an authorization request. The generic result handling runs
 * first. On a zero code, the encrypted payload is decrypted, parsed as JSON and its signature
 * checked against the nonce. Only a verified payload gives a success log with masked credentials,
 * and every other outcome logs a failure.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle
import com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback
import com.xiaomi.ability.music.helper.QMusicHelper
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import org.json.JSONObject
import org.json.JSONTokener

class RequestAuthCallback(private val impl: QMusicApiImpl) : IQQMusicApiCallback.Stub() {

    override fun onReturn(result: Bundle) {
        with(impl) {
            handleExecuteResult(null, result)
        }
        val code = result.getInt("code")
        if (code == 0) {
            val encryptedString = result.getString("encryptString")
            val decodedString = QMusicHelper.decryptQQMEncryptString(encryptedString)
            decodedString?.let {
                // A payload that is not a JSON object, or that lacks a required key, throws here
                // instead of reaching the failure log.
                val json = JSONTokener(it).nextValue() as JSONObject
                val sign = json.getString("sign")
                val nonce = json.getString("nonce")
                if (QMusicHelper.checkQMSign(sign, nonce)) {
                    val openId = json.getString("openId")
                    val openToken = json.getString("openToken")
                    val expireTime = json.getString("expireTime")
                    val builder = StringBuilder()
                        .append("授权成功")
                        .append(" 票据：")
                        .append(SensitiveLogUtils.encrypt(openId))
                        .append(",")
                        .append(SensitiveLogUtils.encrypt(openToken))
                        .append(",")
                        .append(expireTime)
                    mLogHooker?.i("${TAG_PREFIX}QMusicApi", builder.toString())
                    // Returning here skips the failure log below, which is reached when decryption
                    // yields null or the signature check fails.
                    return
                }
            }
            val builder2 = StringBuilder()
            builder2.append("授权失败")
            mLogHooker?.i("${TAG_PREFIX}QMusicApi", builder2.toString())
        } else {
            val builder3 = StringBuilder()
            // Nonzero codes are logged with the code; for example, code 3 gives a failure line
            // ending in (3).
            builder3.append("授权失败（")
                .append(code)
                .append(")")
            mLogHooker?.i("${TAG_PREFIX}QMusicApi", builder3.toString())
        }
    }
}
