/*
 * Keeps the application Context and the last pushed wake state, and forwards each new wake state
 * to AiForegroundService.showPush. updateContext must run first; until then show only logs and
 * drops the push. refreshFromContext maps a CoWakeupContext through WearableWakeStateMapper and
 * calls show with default arguments, so a repeated state from that path is never forced through.
 */
package com.xiaomi.ai.aimiwearsdk.push

import android.content.Context
import com.xiaomi.ai.aimiwearsdk.aiLog
import com.xiaomi.ai.aimiwearsdk.service.AiForegroundService
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.ai.wear.spec.device.WearableWakeState

/**
 * 推送调度入口：持有应用级 Context，把唤醒态交给前台服务展示推送。
 */
internal object PushDispatcher {

    /**
     * Null until updateContext runs; only the application context is kept, so the singleton does
     * not hold a short-lived component.
     */
    private var appContext: Context? = null

    /** 上一次已推送的唤醒态，用于去重：相同状态不再重复发推送。 */
    private var lastState: WearableWakeState? = null

    /** 推送目标设备类型。 */
    var deviceCategory: DeviceCategory = DeviceCategory.GLASSES
        private set

    /** 设置应用上下文与推送目标设备类型，并重置去重状态。 */
    fun updateContext(context: Context, category: DeviceCategory) {
        appContext = context.applicationContext
        deviceCategory = category
        lastState = null
    }

    /**
     * 按 [state] 发送推送。
     * [force] 为 true 时跳过状态去重。
     * [delaySeconds] 小于 0 时按 0 处理。
     */
    fun show(
        state: WearableWakeState,
        title: String? = null,
        message: String? = null,
        delaySeconds: Int = 0,
        force: Boolean = false,
    ) {
        val context = appContext ?: run {
            aiLog("PushDispatcher: appContext is null, ignore push")
            return
        }
        // The duplicate check compares only the state, so a call with the same state but a new
        // title or message is dropped unless force is true.
        if (!force && state == lastState) return
        // AWAKE 且无标题、无正文时只记录状态，不弹推送；force 除外。
        if (!force && title == null && message == null && state == WearableWakeState.AWAKE) {
            // Recording AWAKE lets a later, different state push, while a repeated AWAKE returns
            // at the duplicate check.
            lastState = state
            return
        }
        AiForegroundService.showPush(
            context,
            state,
            deviceCategory,
            title,
            message,
            delaySeconds.coerceAtLeast(0),
        )
        lastState = state
    }

    /** 把 CoWakeupContext 转为唤醒态后推送。 */
    fun refreshFromContext(deviceContext: CoWakeupContext) {
        show(WearableWakeStateMapper.from(deviceContext))
    }
}
