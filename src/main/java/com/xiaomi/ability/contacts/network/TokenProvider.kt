package com.xiaomi.ability.contacts.network

/**
 * 认证提供者接口
 */
interface TokenProvider {
    /**
     * 获取当前的认证令牌
     */
    suspend fun getToken(): String

    /**
     * 获取额外的认证头
     */
    suspend fun getAdditionalHeaders(): Map<String, String>? = null
}
