/*
 * Reduces a CoWakeupContext to one WearableWakeState by testing its fields in a fixed order and
 * returning at the first match, so earlier checks win: a disconnected device reports NOT_CONNECTED
 * whatever its alertStatus is.
 */
package com.xiaomi.ai.aimiwearsdk.push

import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.WearableWakeState

/**
 * 将 CoWakeupContext（设备上下文）映射为统一的 [WearableWakeState]。
 */
internal object WearableWakeStateMapper {

    /**
     * 把 [context] 转为统一唤醒态：按连接 → 佩戴 → 语音开关 → 通话类触发 → 录音 → 可唤醒判定顺序短路。
     */
    fun from(context: CoWakeupContext): WearableWakeState {

        // 1. 眼镜是否连接：未连接 -> 未连接
        if (!context.connected) {
            return WearableWakeState.NOT_CONNECTED
        }

        // 2. 是否佩戴：未佩戴 -> 未佩戴
        if (!context.wearing) {
            return WearableWakeState.NOT_WORN
        }

        // 3. 语音唤醒/使用状态：未开启 -> 语音唤醒未开启
        if (!context.voiceWakeup) {
            return WearableWakeState.VOICE_WAKE_DISABLED
        }

        // 4. 当前场景触发：系统通话 / 录像 / 同声传译或相机协同
        when (context.alertStatus) {
            4 -> return WearableWakeState.SYSTEM_CALL
            5 -> return WearableWakeState.RECORDING_VIDEO
            6 -> {
                // Status 6 splits on isTranslate: true gives SIMULTANEOUS_TRANSLATION, false gives
                // CAMERA_COLLABORATION.
                return if (context.isTranslate) {
                    WearableWakeState.SIMULTANEOUS_TRANSLATION
                } else {
                    WearableWakeState.CAMERA_COLLABORATION
                }
            }
        }

        // 4.5 录音场景 -> 录音中(语音)
        if (context.alertStatus in RECORDING_ALERT_STATUS) {
            return WearableWakeState.RECORDING_AUDIO
        }

        // 5. 不可唤醒 -> 被抑制
        if (!context.canWakeUp) {
            return WearableWakeState.SUPPRESSED
        }

        // 6. 所有检测通过 -> 正常唤醒
        return if (context.wearing) WearableWakeState.AWAKE else WearableWakeState.NOT_WORN
    }

    /**
     * 视为「正在录音」的 AlertStatus 取值。
     */
    private val RECORDING_ALERT_STATUS = intArrayOf(1, 2, 3)
}
