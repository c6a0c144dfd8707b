package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.app.IWearableAppProxy

/**
 * 请求APP上下文
 */
data class RequestAppContextEvent(

    override val eventId: String,
    /**
     * 请求的上下文类型
     */
    var contextType: Class<out IWearableAppProxy.AppContext>

) : AppOutputEvent("request-app-context", eventId = eventId)
