package com.xiaomi.ai.wear.spec.event.sync

import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.event.OutputAiEvent

/**
 * 设备状态同步事件
 */
data class SyncStatus(
    val deviceStatus: DeviceStatus,
    val voiceStatus: VoiceStatus,
    val ttsStatus: TtsStatus?,
    val mediaPlayStatus: MediaPlayStatus?,
    val operatingStatus: OperatingStatus?,
    val imageStatus: ImageStatus?,
    override val eventId: String,
) : InputAiEvent, OutputAiEvent
