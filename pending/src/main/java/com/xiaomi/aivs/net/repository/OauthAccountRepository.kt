/*
 * Obtains OAuth tokens and authorization codes for this device and account, and keeps the current
 * TokenInfo in ConfigCache. getAccessTokenToken is the main entry: it uses the cached token,
 * refreshes it when asked, or falls back to a two-step scope flow. In that flow, requestOauthScope
 * obtains a code, and requestTokenInfo exchanges it through a password grant that carries an
 * account cookie. Every HTTP call goes through request, which turns failures into null, and the
 * suspend methods switch to Dispatchers.IO. requestOauthCode (via the XiaomiOAuthorize SDK) and
 * requestOauthCode2 (via HTTP) fetch authorization codes separately.
 */
package com.xiaomi.aivs.net.repository

import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import com.xiaomi.account.openauth.XiaomiOAuthorize
import com.xiaomi.ai.android.utils.DeviceUtils
import com.xiaomi.ai.utils.Base64
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aivs.net.model.TokenInfo
import com.xiaomi.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aivs.utils.AccountUtils
import com.xiaomi.aivs.utils.Md5Utils
import com.xiaomi.aivs.utils.SpeechEngineHelper
import account.AccountManager2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class OauthAccountRepository(private val apiService: OauthApiService) {
    companion object {
        private const val PT = 1
        private const val TAG = "OauthAccountRepository"
    }

    /**
     * Fallback values used only by getClientId and getClientSecret; the authorization-code,
     * refresh and code-request methods read ConfigCache's auth config directly and get no
     * fallback.
     */
    val DEVICE_OAUTH_CLIENT_ID: String = "YOUR_CLIENT_ID"
    val DEVICE_OAUTH_CLIENT_SECRET: String = "YOUR_CLIENT_SECRET"

    /**
     * scope_data字段
     * @param context
     */
    fun calculateScopeDate(context: Context): String {
        // Builds {"d": deviceId}, encodes it as UTF-8 and then Base64, and sends it as scope_data.
        // Any throwable yields an empty string, so callers never receive null.
        try {
            val scopeJson = JSONObject()
            scopeJson.put("d", SpeechEngineHelper.getDeviceId(context))
            return Base64.encodeToString(scopeJson.toString().toByteArray(charset("utf-8")), 2)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Sent as "state" by requestOauthScope. Because it hashes only the device id, the value is the
     * same for every call on one device.
     */
    private fun calculateState(context: Context): String {
        //SHA256("d=" + deviceId)
        return Md5Utils.sha256("d=" + SpeechEngineHelper.getDeviceId(context))
    }

    /**
     * A null or empty cached clientId selects the field: with clientId "" the result is
     * DEVICE_OAUTH_CLIENT_ID, and with "123" it is "123".
     */
    fun getClientId(): String? {
        val oauthClientId = ConfigCache.getAuthConfig()?.clientId
        return if (!oauthClientId.isNullOrEmpty()) ConfigCache.getAuthConfig()?.clientId else DEVICE_OAUTH_CLIENT_ID
    }

    /**
     * Same selection as getClientId, applied to clientSecret.
     */
    fun getClientSecret(): String? {
        val oauthSecret = ConfigCache.getAuthConfig()?.clientSecret
        return if (!oauthSecret.isNullOrEmpty()) ConfigCache.getAuthConfig()?.clientSecret else DEVICE_OAUTH_CLIENT_SECRET
    }


    /**
     * Every throwable from the block except cancellation is logged and turned into null, so
     * callers only check for null.
     */
    suspend fun request(block: suspend () -> String?): String? {
        return try {
            block()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Timber.e(throwable, "http request error.")
            null
        }
    }

    /**
     * First step of the scope flow. It returns the "code" field only when the response parses and
     * its status is "ok"; a failed request, an unparsable body or any other status gives null.
     */
    private suspend fun requestOauthScope(context: Context): String? {
        return withContext(Dispatchers.IO) {
            val params = mapOf(
                "client_id" to getClientId(),
                "sid" to "oauth2.0",
                "pt" to PT.toString(),
                "state" to calculateState(context)
            )
            Timber.tag(TAG).d("requestOauthScope params:" + params + ".")
            val response = request { apiService.requestOauthScope(params) }
            if (response == null) {
                return@withContext null
            }

            val jsonObject = AccountUtils.strToJsonObject(response)
            val code = if (jsonObject?.optString("status") == "ok") {
                Timber.tag(TAG).d("requestOauthScope success.")
                // optString returns "" when "code" is absent, so an "ok" response without a code
                // yields an empty string, not null, and requestTokenInfoByScope passes it on.
                jsonObject?.optString("code")
            } else {
                Timber.tag(TAG).e("requestOauthScope failed error:" + jsonObject)
                null
            }

            return@withContext code
        }
    }

    /**
     * Exchanges the scope code through a password grant. The account's serviceToken and userId
     * travel as a cookie, and the code, user id and scope_data travel as parameters.
     */
    private suspend fun requestTokenInfo(context: Context, scopeCode: String): TokenInfo? {
        return withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("requestTokenInfo:" + scopeCode)
            val params = mapOf(
                "pt" to PT.toString(),
                "grant_type" to "password",
                "client_id" to getClientId(),
                "client_secret" to getClientSecret(),
                "sid" to "oauth2.0",
                "code" to scopeCode,
                "user_id" to AccountManager2.getUserId(),
                "scope_data" to calculateScopeDate(context)
            )
            val serviceToken = ConfigCache.getAccountConfig()?.serviceToken
            val userId = ConfigCache.getAccountConfig()?.userId

            // With serviceToken "abc" and userId 42 this gives
            // "oauth2.0_serviceToken=abc;userId=42"; a null value is formatted as the text "null".
            val cookie = "%s_serviceToken=%s;userId=%s".format("oauth2.0", serviceToken, userId)
            // only the parameter names are logged, the values and the cookie carry credentials
            Timber.tag(TAG).d("requestTokenInfo params:" + params.keys)
            val response = request { apiService.requestTokenInfo(cookie, params) }
            if (response == null) {
                return@withContext null
            }
            val jsonObject = AccountUtils.strToJsonObject(response)
            // A missing "error" field counts as 0, meaning success. errorCode is null only when
            // the body did not parse to JSON, and that null check is what makes the !! below hold.
            val errorCode = jsonObject?.optInt("error", 0)
            val tokenInfo = if (errorCode != null && errorCode == 0) {
                Timber.tag(TAG).d("requestTokenInfo success.")
                AccountUtils.jsonToTokenInfo(jsonObject!!)
            } else {
                Timber.tag(TAG).e("requestTokenInfo failed error:" + errorCode + "," + jsonObject)
                null
            }
            return@withContext tokenInfo
        }
    }

    /**
     * Authorization-code grant. It uses the cached clientId, clientSecret and redirectUrl plus
     * scope_data, and parses the response the same way as requestTokenInfo.
     */
    private suspend fun requestTokenInfoByCode(context: Context, oauthCode: String): TokenInfo? {
        return withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("requestTokenInfoByCode:" + oauthCode)
            val params = mapOf(
                "pt" to PT.toString(),
                "grant_type" to "authorization_code",
                "client_id" to ConfigCache.getAuthConfig()?.clientId,
                "client_secret" to ConfigCache.getAuthConfig()?.clientSecret,
                "redirect_uri" to ConfigCache.getAuthConfig()?.redirectUrl,
                "code" to oauthCode,
                "scope_data" to calculateScopeDate(context)
            )

            val response = request { apiService.requestAccessToken(params) }
            if (response == null) {
                return@withContext null
            }
            val jsonObject = AccountUtils.strToJsonObject(response)
            val errorCode = jsonObject?.optInt("error", 0)
            val tokenInfo = if (errorCode != null && errorCode == 0) {
                Timber.tag(TAG).d("requestTokenInfoByCode success.")
                AccountUtils.jsonToTokenInfo(jsonObject!!)
            } else {
                Timber.tag(TAG).e("requestTokenInfoByCode failed error:" + errorCode + "," + jsonObject)
                null
            }
            return@withContext tokenInfo
        }
    }

    /**
     * Refresh grant using tokenInfo.refreshToken. It returns the new TokenInfo or null, and the
     * failure log records only the error code.
     */
    suspend fun refreshTokenInfo(tokenInfo: TokenInfo): TokenInfo? {
        return withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("refreshTokenInfo:" + tokenInfo)
            val params = mapOf(
                "pt" to PT.toString(),
                "client_id" to ConfigCache.getAuthConfig()?.clientId,
                "client_secret" to ConfigCache.getAuthConfig()?.clientSecret,
                "redirect_uri" to ConfigCache.getAuthConfig()?.redirectUrl,
                "grant_type" to "refresh_token",
                "refresh_token" to tokenInfo.refreshToken
            )

            val response = request { apiService.refreshAccessToken(params) }
            if (response == null) {
                return@withContext null
            }
            val jsonObject = AccountUtils.strToJsonObject(response)
            val errorCode = jsonObject?.optInt("error", 0)
            val newTokenInfo = if (errorCode != null && errorCode == 0) {
                Timber.tag(TAG).d("refreshTokenInfo success.")
                AccountUtils.jsonToTokenInfo(jsonObject!!)
            } else {
                Timber.tag(TAG).e("refreshTokenInfo failed error:" + errorCode)
                null
            }
            return@withContext newTokenInfo
        }
    }

     /**
      * Chains the two scope steps and stops early when no code comes back. An empty-string code is
      * still exchanged.
      */
     suspend fun requestTokenInfoByScope(context: Context):TokenInfo? {
        return withContext(Dispatchers.IO) {
            //获取授权码
            val authScope = requestOauthScope(context)
            //若授权码为空，直接返回null
            if (authScope == null) {
                return@withContext null
            }
            //通过授权码获取TokenInfo
            val tokenInfo = requestTokenInfo(context, authScope)
            return@withContext tokenInfo
        }
    }


    /**
     * With a cached token and needRefresh true, the refresh result replaces the cache even when it
     * is null. A failed refresh therefore clears the cache and falls through to the scope flow.
     * With needRefresh false, the cached accessToken is returned if it is not null.
     */
    suspend fun getAccessTokenToken(activity: Context, needRefresh: Boolean): String? {
        return withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("getTokenInfo:" + needRefresh)
            val tokenInfo = ConfigCache.getTokenInfo()
            if (tokenInfo != null) {
                if (needRefresh) {
                    ConfigCache.setTokenInfo(refreshTokenInfo(tokenInfo))
                }
                val accessToken = ConfigCache.getTokenInfo()?.accessToken
                if (accessToken != null) {
                    return@withContext accessToken
                }
            }
            // Reached when there is no cached token, or the cached or refreshed token has no
            // accessToken. The result is stored even if null, so a failure here leaves the cache
            // empty.
            ConfigCache.setTokenInfo(requestTokenInfoByScope(activity))
            val accessToken = ConfigCache.getTokenInfo()?.accessToken
            return@withContext accessToken
        }
    }

    /**
     * Not a suspend function; it waits for the SDK's result on the calling thread. A missing
     * clientId gives app id 0, and a non-numeric one throws inside the try, so the method returns
     * null.
     */
    fun requestOauthCode(activity: Activity): String? {
        val deviceId = SpeechEngineHelper.getDeviceId(activity)
        Timber.tag(TAG).d("requestOauthCode:" + deviceId)
        return try {
            val oauthResult = XiaomiOAuthorize()
                .setAppId(ConfigCache.getAuthConfig()?.clientId?.toLong() ?: 0)
                .setPlatform(1)
                .setRedirectUrl(ConfigCache.getAuthConfig()?.redirectUrl ?: "")
                .setScope(SpeechEngineHelper.DEFAULT_SCOPES)
                .setDeviceID(deviceId)
                .setState(DeviceUtils.getDefaultState(deviceId))
                .setSkipConfirm(true)
                .setNoMiui(true)
                .startGetOAuthCode(activity)
                .result
            val accessCode = oauthResult.code
            Timber.tag(TAG).d("onGetOAuthCode: code = $accessCode")
            accessCode
        } catch (throwable: Throwable) {
            //用户取消授权操作
            if (throwable is OperationCanceledException) {
                Timber.tag(TAG).e(throwable, "requestOauthCode user cancel.")
            } else {
                Timber.tag(TAG).e(throwable, "requestOauthCode failed.")
            }
            null
        }
    }

    /**
     * HTTP counterpart of requestOauthCode. It returns the raw response body unparsed, and failure
     * gives an empty string rather than null.
     */
    suspend fun requestOauthCode2(context: Context): String {
        return withContext(Dispatchers.IO) {
            val deviceId = SpeechEngineHelper.getDeviceId(context)
            val params = mapOf(
                "pt" to PT.toString(),
                "client_id" to ConfigCache.getAuthConfig()?.clientId,
                "redirect_uri" to ConfigCache.getAuthConfig()?.redirectUrl,
                "response_type" to "code",
                "scope" to "20000",
                "state" to DeviceUtils.getDefaultState(deviceId),
                "skip_confirm" to "true",
                "device_id" to deviceId
            )
            val response = request { apiService.requestAuthCode(params) }
            // The inner return@withContext already yields "", so this if-expression simply maps a
            // null response to "".
            return@withContext if (response == null) {
                return@withContext ""
            } else {
                response
            }
        }
    }


}
