/*
 * Obtains an OAuth access token for this device's account and keeps it in ConfigCache.tokenInfo.
 * getAccessTokenToken is the entry point and runs under a mutex shared by every instance. It
 * either returns the cached token or refreshes it. Otherwise it runs a two-step flow:
 * requestOauthScope fetches a code, and requestTokenInfo exchanges that code for a TokenInfo.
 * Every network call goes through request on the IO dispatcher, so a failure at any step comes
 * back as null and the next fallback is tried. requestOauthCode2 is a separate call that returns
 * the raw authorization-code response.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.repository

import android.content.Context
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ai.android.utils.DeviceUtils
import com.xiaomi.ai.utils.Base64
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.net.model.TokenInfo
import com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aimiwear.sdk.aivs.utils.AccountUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.Md5Utils
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.nio.charset.Charset

class OauthAccountRepository(val apiService: OauthApiService) {
    companion object {
        private const val TAG = "OauthAccountRepository"

        /**
         * Because it lives in the companion, this lock is shared by every repository instance. A
         * caller waiting on it reads ConfigCache.tokenInfo only after the previous holder has
         * cached its result.
         */
        private val accessTokenMutex = Mutex()

        private fun calculateState(context: Context): String {
            // The state depends only on the device id, so the same device sends the same state
            // value on every call.
            return Md5Utils.sha256("d=${SpeechEngineHelper.getDeviceId(context)}")
        }
    }

    /**
     * 缓存 TokenInfo 并返回 access_token；若为空则返回 null。
     */
    private fun cacheAndExtract(info: TokenInfo?): String? {
        // A non-null TokenInfo is cached even when its accessToken is blank. That entry replaces
        // the old cache, but the caller still gets null and falls through to the next fallback.
        info?.let { ConfigCache.tokenInfo = it }
        return info?.accessToken?.takeIf { it.isNotBlank() }
    }

    private fun calculateScopeDate(context: Context): String {
        // Builds the JSON object {"d": <device id>}, encodes its UTF-8 bytes with Base64, and
        // returns the text. Any exception is printed and the method returns an empty string
        // instead.
        runCatching {
            val json = JSONObject().apply { put("d", SpeechEngineHelper.getDeviceId(context)) }
            return Base64.encodeToString(json.toString().toByteArray(Charset.forName("utf-8")), 2)
        }.onFailure {
            it.printStackTrace()
        }
        return ""
    }

    fun getDEVICE_OAUTH_CLIENT_ID(): String {
        return "YOUR_CLIENT_ID"
    }

    fun getDEVICE_OAUTH_CLIENT_SECRET(): String {
        return "YOUR_CLIENT_SECRET"
    }

    /**
     * Every throwable from the block except cancellation is logged and becomes null, so callers
     * handle a network failure the same as an empty result.
     */
    suspend fun request(block: suspend () -> String?): String? = runCatching {
        block()
    }.getOrElse { t ->
        if (t is CancellationException) throw t
        aiLogE(TAG, "http request error. message=${t.message}", t)
        null
    }

    private fun getClientId(): String {
        // A configured client id is used only when it is non-null and non-empty. An empty string
        // in authConfig falls back to getDEVICE_OAUTH_CLIENT_ID just like a missing config does.
        return ConfigCache.authConfig?.clientId?.takeIf { it.isNotEmpty() }
            ?: getDEVICE_OAUTH_CLIENT_ID()
    }


    private fun getClientSecret(): String {
        return ConfigCache.authConfig?.clientSecret?.takeIf { it.isNotEmpty() }
            ?: getDEVICE_OAUTH_CLIENT_SECRET()
    }


    private suspend fun refreshTokenInfo(tokenInfo: TokenInfo) = withContext(Dispatchers.IO) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "refreshTokenInfo")
        // This is a refresh_token grant built from the cached refresh token. redirect_uri is null
        // whenever authConfig is unset.
        val map = mapOf(
            "pt" to "1",
            "client_id" to getClientId(),
            "client_secret" to getClientSecret(),
            "redirect_uri" to ConfigCache.authConfig?.redirectUrl,
            "grant_type" to "refresh_token",
            "refresh_token" to tokenInfo.refreshToken,
        )
        request { apiService.refreshAccessToken(map) }?.let { resultStr ->
            val json = AccountUtils.strToJsonObject(resultStr)
            // optInt defaults to 0, so a response without an "error" key counts as success.
            // {"error":96} is logged and gives null, and so does unparseable text, where errCode
            // is logged as null.
            val errCode = json?.optInt("error", 0)
            if (json != null && errCode == 0) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "refreshTokenInfo success.")
                return@withContext AccountUtils.jsonToTokenInfo(json)
            } else {
                aiLogE(TAG, "refreshTokenInfo failed error:$errCode")
            }
        }
        null
    }


    /**
     * 请求用于授权的scope信息
     */
    private suspend fun requestOauthScope(context: Context): String? = withContext(Dispatchers.IO) {
        val parameters = mapOf(
            "client_id" to getClientId(),
            "sid" to "oauth2.0",
            "pt" to "1",
            "state" to calculateState(context),
        )
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "requestOauthScope")
        request { apiService.requestOauthScope(parameters) }?.let { resultStr ->
            val result = AccountUtils.strToJsonObject(resultStr)
            // Only a response whose "status" field equals "ok" counts as success. Its "code" field
            // becomes the scopeCode that requestTokenInfo exchanges.
            if (result != null && result.optString("status") == "ok") {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "requestOauthScope success.")
                return@withContext result.optString("code")
            } else {
                aiLogE(TAG, "requestOauthScope failed error:${result}")
            }
        }
        null
    }


    private suspend fun requestTokenInfo(context: Context, scopeCode: String) =
        withContext(Dispatchers.IO) {
            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + TAG,
                "requestTokenInfo, scopeCode = ${SensitiveLogUtils.encrypt(scopeCode)}"
            )
            val map = mapOf(
                "pt" to "1",
                "grant_type" to "password",
                "client_id" to getClientId(),
                "client_secret" to getClientSecret(),
                "sid" to "oauth2.0",
                "code" to scopeCode,
                "user_id" to MiAccountManager.getUserID(),
                "scope_data" to calculateScopeDate(context),
            )
            // The cookie pairs the service token with the user id from accountConfig. For example,
            // token abc and user 42 give "oauth2.0_serviceToken=abc;userId=42".
            val servicesToken = ConfigCache.accountConfig?.serviceToken
            val cookies = String.format(
                "%s_serviceToken=%s;userId=%s",
                "oauth2.0",
                servicesToken,
                ConfigCache.accountConfig?.userId
            )
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "requestTokenInfo")
            request { apiService.requestTokenInfo(cookies, map) }?.let { resultStr ->
                val json = AccountUtils.strToJsonObject(resultStr)
                val errCode = json?.optInt("error", 0)
                if (json != null && errCode == 0) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "requestTokenInfo success.")
                    return@withContext AccountUtils.jsonToTokenInfo(json)
                } else {
                    aiLogE(TAG, "requestTokenInfo failed error:$errCode,$json")
                }
            }
            null
        }


    private suspend fun requestTokenInfoByScope(context: Context): TokenInfo? =
        withContext(Dispatchers.IO) {
            // A null code from the scope step skips the token request, so either step failing
            // yields null.
            requestOauthScope(context)?.let { code ->
                return@withContext requestTokenInfo(context, code)
            }
            null
        }

    suspend fun getAccessTokenToken(activity: Context, needRefresh: Boolean): String? =
        withContext(Dispatchers.IO) {
            accessTokenMutex.withLock {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "getTokenInfo:$needRefresh")
                val tokenInfo = ConfigCache.tokenInfo
                // needRefresh matters only when a TokenInfo is cached. With nothing cached, the
                // flag is ignored and the full scope flow runs.
                if (tokenInfo != null && needRefresh) {
                    // 刷新 accessToken
                    val info = refreshTokenInfo(tokenInfo)
                    // If the refresh fails or returns a blank token, the method falls back to the
                    // scope flow. Whichever result succeeds is cached.
                    return@withContext cacheAndExtract(info)
                        ?: cacheAndExtract(requestTokenInfoByScope(activity)) // 降级到scope流程重新获取
                }

                // 缓存命中直接取，无缓存则重新获取
                tokenInfo?.accessToken?.takeIf { it.isNotBlank() }
                    ?: cacheAndExtract(requestTokenInfoByScope(activity))
            }
        }

    suspend fun requestOauthCode2(
        context: Context,
    ): String = withContext(Dispatchers.IO) {
        val deviceId = SpeechEngineHelper.getDeviceId(context)
        val map = mapOf(
            "pt" to "1",
            "client_id" to ConfigCache.authConfig?.clientId,
            "redirect_uri" to ConfigCache.authConfig?.redirectUrl,
            "response_type" to "code",
            "scope" to "20000",
            "state" to DeviceUtils.getDefaultState(deviceId),
            "skip_confirm" to "true",
            "device_id" to deviceId,
        )
        // Returns the raw response body, or an empty string when the request threw or returned
        // null.
        request { apiService.requestAuthCode(map) } ?: ""
    }
}
