package com.xiaomi.ability.contacts.network

/**
 * 认证管理器接口
 */
interface AuthManager {
    /**
     * 获取当前token
     */
    suspend fun getCurrentToken(): String?
    
    /**
     * 刷新token
     */
    suspend fun refreshToken(): String?
}
