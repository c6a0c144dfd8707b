/*
 * Fills a caller-supplied JSONObject with the account's user id, the device id, the user agent and
 * an authorization string built from the access token.
 */
package com.xiaomi.aimiwear_ui.chat

import android.util.Base64
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.utils.CommonUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import org.json.JSONObject

internal suspend fun BaseHistoryViewModel.getLocalUserInfo(userInfo: JSONObject): JSONObject {
    // A missing token becomes an empty string rather than stopping the build.
    val token = BaseHistoryViewModel.oauthAccountRepository.getAccessTokenToken(LibContextHolder.context, true) ?: ""
    val userId = MiAccountManager.getUserID()
    val deviceId = SpeechEngineHelper.getDeviceId(LibContextHolder.context)

    val innerId = """{"d":"${deviceId}"}""".toByteArray()
    // NO_WRAP keeps the encoded device JSON on one line so it fits inside the authorization
    // string.
    val innerIdBase64 = Base64.encodeToString(innerId, Base64.NO_WRAP)

    val apiKey = """DO-TOKEN-V1 app_id:${ConfigCache.authConfig?.clientId?.toLong()},scope_data:$innerIdBase64,access_token:${token}"""
    val userAgent = CommonUtils.getUserAgent(LibContextHolder.context)

    // JSONObject.put returns the same object, so the caller's userInfo is changed in place and
    // also returned.
    return userInfo.put("userId", userId)
        .put("deviceId", deviceId)
        .put("authorization", apiKey)
        .put("userAgent", userAgent)
}
