/*
 * Defines the contract between the assistant and a wearable app: events go out through
 * sendEventToApp, stream data comes in through onStreamData, and context changes reach a callback
 * registered with setAppContextListener. AppContext subclasses carry that context, and
 * getTypedAppContext hands one back typed by its class.
 */
package com.xiaomi.ai.wear.spec.app

import com.xiaomi.ai.wear.spec.event.operate.AppOutputEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamData

/**
 * Exchanges context, events and stream data with a wearable app.
 */
interface IWearableAppProxy {


    interface AppContextCallback {
        fun onContextUpdate(appContext: AppContext)
    }

    abstract class AppContext {

        /**
         * 是否已经绑定，以及各功能的绑定状态
         */
        data class AliPayContext(val isBound: Boolean, val map: Map<FeatureId, BindStatus>) : AppContext() {
            override fun toString(): String {
                return "AliPayContext(isBound=$isBound, map=$map)"
            }

        }

        /**
         * 强制刷新会话信息
         */
        interface ForceRefreshContext


        /**
         * Values of AliPayContext.map, giving a binding state for each FeatureId key.
         */
        enum class BindStatus {
            STATUS_UNKNOWN,
            STATUS_UNBIND,
            STATUS_BIND,

        }
        enum class FeatureId {
            SCAN_PAY,//扫码付款
            CAR_PARKING,//车辆停车
            AQ_SERVICE
        }
    }

    fun setAppContextListener(callback: AppContextCallback)

    fun sendEventToApp(appOutputEvent: AppOutputEvent)

    fun onStreamData(aiStreamData: AIStreamData)

    /**
     * The Class argument picks which AppContext subtype, such as AliPayContext, is returned as T.
     */
    fun <T : AppContext> getTypedAppContext(clazz: Class<T>): T


}
