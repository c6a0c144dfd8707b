package com.xiaomi.ability.contacts.network

import com.xiaomi.ability.contacts.ContactApi

/**
 * 联系人API工厂类
 * 提供便捷的API客户端创建方法
 */
object ContactApiFactory {
    
    /**
     * 创建带自定义认证管理器的API客户端
     * 
     * @param userId 用户UID
     * @param appId 应用ID
     * @param did 设备ID
     * @param userAgent 用户代理
     * @param authManager 认证管理器
     * @return API客户端实例
     */
    fun createWithAuthManager(
        userId: String,
        appId: String,
        did: String,
        userAgent: String,
        authManager: AuthManager
    ): ContactApi {
        // The manager is wrapped so failed token reads yield empty strings instead of exceptions,
        // and only forced refreshes reach the manager.
        val tokenProvider = AuthTokenProvider(authManager)
        return ContactApi(
            userId,
            appId,
            did,
            userAgent,
            tokenProvider
        )
    }
}
