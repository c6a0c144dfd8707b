/*
 * Keeps one process-wide IWearableAppProxy and one CalendarInstructionHook in a singleton, each
 * readable through a property. Registering either again replaces the earlier one. sendStreamData
 * forwards to the current proxy and does nothing while none is set.
 */
package com.xiaomi.aimiwear.sdk.aivs.proxy

import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

/**
 * 后续将miaivs的代码完全迁移至internal后，需要废弃
 *
 */
@Deprecated("miaivs内代码移入internal后需要废除")
object ProxyHolder {
    /**
     * AI对话指令中日历指令的处理和生成
     */
    private var calendarInstructionHook: CalendarInstructionHook? = null

    // 业务方的AppProxy实例
    private var wearableAppProxy: IWearableAppProxy? = null

    /**
     * 对外提供设置方法
     */
    fun setAppProxy(proxy: IWearableAppProxy) {
        wearableAppProxy = proxy
        aiLogi("AppProxy registered to ProxyHolder")
    }

    /**
     * 将流式数据透传给已注册的AppProxy
     */
    fun sendStreamData(streamData: AIStreamData) {
        // With no proxy registered the data is dropped, not held for a later registration.
        wearableAppProxy?.onStreamData(streamData)
    }

    /**
     * 允许对话指令中添加日程指令的客户可设置此hook
     */
    fun setCalendarInstructionHook(hook: CalendarInstructionHook) {
        this.calendarInstructionHook = hook
        aiLogi("CalendarInstructionHook registered to ProxyHolder")
    }

    /**
     * 对外提供获取方法(kotlin建议使用property)
     */
    val appProxy: IWearableAppProxy?
        get() = wearableAppProxy

    /**
     * 对外提供获取方法(kotlin建议使用property)
     */
    val calendarManager: CalendarInstructionHook?
        get() = calendarInstructionHook

    /**
     * 提供方便的状态查询
     */
    fun hasAppProxy(): Boolean {
        // Only the app proxy is checked; the calendar hook has no matching query.
        return wearableAppProxy != null
    }
}
