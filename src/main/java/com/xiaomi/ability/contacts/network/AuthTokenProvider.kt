/*
 * Wraps an AuthManager as a RefreshableTokenProvider. getToken returns the current token, or
 * refreshes once and reads it again when it is null or empty.
 */
package com.xiaomi.ability.contacts.network

import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

/**
 * 可刷新的认证token提供者实现
 */
class AuthTokenProvider(
    @JvmField val authManager: AuthManager
) : RefreshableTokenProvider {
    
    override suspend fun getAdditionalHeaders(): Map<String, String>? {
        return try {
            // Returns an empty map, so no extra headers are added.
            mutableMapOf<String, String>()
        } catch (e: Exception) {
            aiLogE("获取额外认证头失败", e)
            null
        }
    }
    
    override suspend fun getToken(): String {
        return try {
            val token = authManager.getCurrentToken()
            if (!token.isNullOrEmpty()) {
                token
            } else {
                // 当前token为空时先刷新，再重新读取
                authManager.refreshToken()
                // The value returned by refreshToken is ignored. If the token is still null after
                // the refresh, the result is an empty string.
                authManager.getCurrentToken() ?: ""
            }
        } catch (e: Exception) {
            // Any exception, including one from the refresh, is logged and turned into an empty
            // token instead of being thrown.
            aiLogE("获取token失败", e)
            ""
        }
    }
    
    override suspend fun refreshToken(forceRefresh: Boolean) {
        try {
            // A call that isn't forced does nothing.
            if (forceRefresh) {
                aiLogi("AuthTokenProvider", "强制刷新token")
                authManager.refreshToken()
            }
        } catch (e: Exception) {
            aiLogE("刷新token失败", e)
            // The exception is rethrown after logging, unlike in getToken.
            throw e
        }
    }
}
