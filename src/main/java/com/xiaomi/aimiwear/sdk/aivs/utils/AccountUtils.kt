package com.xiaomi.aimiwear.sdk.aivs.utils

import com.xiaomi.aimiwear.sdk.aivs.net.model.TokenInfo
import org.json.JSONObject

/** Reads the OAuth server's JSON answers. */
object AccountUtils {
    /** The answer as a JSON object, or null when it is empty or not JSON. */
    fun strToJsonObject(text: String?): JSONObject? =
        text?.takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() }

    /** The token fields of an OAuth token answer; expires_in (seconds) is counted from now. */
    fun jsonToTokenInfo(json: JSONObject): TokenInfo {
        val now = System.currentTimeMillis()
        return TokenInfo(
            accessToken = json.optString("access_token"),
            refreshToken = json.optString("refresh_token"),
            openId = json.optString("openId"),
            expireTime = now + json.optLong("expires_in") * 1000,
            lastRefreshTime = now,
            macKey = json.optString("mac_key"),
            macAlgorithm = json.optString("mac_algorithm")
        )
    }
}
