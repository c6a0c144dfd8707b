/*
 * Builds the authorization header string for the AI engine API by making sure the engine is
 * initialized, fetching an OAuth access token, Base64-encoding the device id as JSON scope data
 * and reading a numeric client id from the cached auth config. loadAuthorization is the suspending
 * path and throws IllegalStateException when any step fails. loadAuthorizationAsync runs it on a
 * shared IO scope under a timeout and reports any failure as an empty string.
 */
package com.xiaomi.ai.internal.auth

import android.content.Context
import android.util.Base64
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.internal.engine.AiEngineManager
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.net.OauthRetrofitFactory
import com.xiaomi.aimiwear.sdk.aivs.net.repository.OauthAccountRepository
import com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * OAuth 授权辅助类
 * 
 * 提供获取 AI Engine API 授权信息的方法
 */
object OAuthHelper {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later async requests can
     * still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Created on first use, so the Retrofit service is not built until a token is first requested.
     */
    private val oauthAccountRepository: OauthAccountRepository by lazy {
        val retrofit = OauthRetrofitFactory.provideService(OauthApiService::class.java)
        OauthAccountRepository(retrofit)
    }

    /**
     * 挂起方式加载授权信息。
     * 
     * @return 授权信息字符串，格式：DO-TOKEN-V1 app_id:{clientId},scope_data:{base64},access_token:{token}
     * @throws IllegalStateException 获取失败时抛出异常
     */
    suspend fun loadAuthorization(): String {
        // 1. 确保 AiEngine 已初始化
        if (!AiEngineManager.INSTANCE.isInitialized) {
            val context = AiEngineManager.INSTANCE.context ?: LibContextHolder.context
            AiEngineManager.INSTANCE.initEngine(
                context,
                { code: Int, msg: String -> aiLogi("OAuthHelper", "ensureAiEngineReady onEvent: code=$code, message=$msg") },
                { code: Int, msg: String -> aiLogW("OAuthHelper", "ensureAiEngineReady onError: code=$code, message=$msg") }
            )
            // Success of initEngine is judged only by rechecking this flag, since its two
            // callbacks just log.
            if (!AiEngineManager.INSTANCE.isInitialized) {
                aiLogW("OAuthHelper", "ensureAiEngineReady failed")
                throw IllegalStateException("ai engine init failed")
            }
        }
        val context: Context = AiEngineManager.INSTANCE.context ?: LibContextHolder.context

        // 2. 获取 oAuthToken
        val oAuthToken = oauthAccountRepository.getAccessTokenToken(context, true)
        // Both a null and a blank token count as failure.
        if (oAuthToken.isNullOrBlank()) {
            throw IllegalStateException("empty oauth access token")
        }

        // 3. 构建 scopeData
        val deviceId = SpeechEngineHelper.getDeviceId(context)
        // For device id abc this is {"d":"abc"}, and NO_WRAP keeps the Base64 output free of line
        // breaks so the header stays on one line.
        val jsonObject = """{"d":"$deviceId"}"""
        val scopeData = Base64.encodeToString(
            jsonObject.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )

        // 4. 获取 clientId
        val authConfig = ConfigCache.authConfig
        val clientId = authConfig?.clientId
        if (clientId.isNullOrBlank()) {
            throw IllegalStateException("invalid authConfig appId")
        }
        // The client id must parse as a Long: "123" gives 123, while "12a" fails with the same
        // message as a blank id.
        val appId = clientId.toLongOrNull()
            ?: throw IllegalStateException("invalid authConfig appId")

        // 5. 组装 authorization
        return "DO-TOKEN-V1 app_id:${appId},scope_data:${scopeData},access_token:${oAuthToken}"
    }

    /**
     * 异步加载授权信息。
     * 
     * @param callback 获取成功时回调，返回授权信息字符串；获取失败时回调空字符串
     */
    fun loadAuthorizationAsync(callback: (String) -> Unit) {
        scope.launch {
            val authorization = runCatching {
                // The timeout is 10000 ms, and a timeout exception is caught by runCatching like
                // any other failure.
                withTimeout(10000) {
                    loadAuthorization()
                }
            }.getOrElse { e ->
                aiLogW("OAuthHelper", "loadAuthorizationAsync failed: ${e.message}")
                ""
            }
            // The callback runs on an IO dispatcher thread, not the caller's thread.
            callback(authorization)
        }
    }
}
