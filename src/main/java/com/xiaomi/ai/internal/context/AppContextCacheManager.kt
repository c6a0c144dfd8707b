package com.xiaomi.ai.internal.context

import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.event.operate.RequestAppContextEvent
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * App Context Cache Manager for internal module.
 */
object AppContextCacheManager {

    // App Context Cache - 使用 ConcurrentHashMap 保证线程安全
    val contextCache = ConcurrentHashMap<Class<out IWearableAppProxy.AppContext>, IWearableAppProxy.AppContext>()

    /**
     * 注册hook - 已废弃，不执行任何操作
     */
    @Deprecated("miaivs合入internal后剔除")
    fun registerHook() {
        // No-op
    }

    /**
     * Request App Context Refresh
     * Sends a RequestAppContextEvent for the given context type to the app.
     */
    fun requestAppContextRefresh(contextType: Class<out IWearableAppProxy.AppContext>) {
        val appProxy = ProxyHolder.appProxy
        // Without an app proxy, no event is sent and the caller gets no error.
        if (appProxy == null) {
            aiLogW("AppContextCacheManager: AppProxy not available, cannot request context refresh")
            return
        }

        // A fresh id is made for each request and logged, so a send can be traced in the logs.
        // contextCache is not changed here.
        val eventId = UUID.randomUUID().toString()
        val appEvent = RequestAppContextEvent(
            eventId,
            contextType
        )
        aiLogi("AppContextCacheManager: Sending RequestAppContextEvent with eventId=${eventId}")
        appProxy.sendEventToApp(appEvent)
    }
}
