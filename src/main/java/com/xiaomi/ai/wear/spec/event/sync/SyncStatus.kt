package com.xiaomi.ai.wear.spec.event.sync

import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.event.OutputAiEvent

/**
 * 设备状态同步事件
 */
data class SyncStatus(
    val deviceStatus: DeviceStatus,
    val voiceStatus: VoiceStatus,
    val ttsStatus: TtsStatus? = null,
    val mediaPlayStatus: MediaPlayStatus? = null,
    val operatingStatus: OperatingStatus? = null,
    val imageStatus: ImageStatus? = null,
    override val eventId: String = "",
    val sharedAppId: String? = null,
) : InputAiEvent, OutputAiEvent
