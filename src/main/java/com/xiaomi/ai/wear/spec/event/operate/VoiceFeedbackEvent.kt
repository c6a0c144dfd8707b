package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.common.AiRequestInfo

/**
 *  录音反馈
 */
data class VoiceFeedbackEvent(
    override val eventId: String,
    /**
     *   请求标识
     */
    val requestInfo: AiRequestInfo,
    /**
     *   反馈类型
     */
    val requestType: String,
    /**
    *  语音转文字（ASR）结果
     */
    val asrText: String,
    /**
     *  语音文件路径
     */
    val voiceFilePath: String


) : AppOutputEvent("voice-feedback", eventId = eventId)
