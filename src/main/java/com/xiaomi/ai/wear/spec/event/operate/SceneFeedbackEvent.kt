package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.common.AiRequestInfo

/**
 *   场景反馈
 */
data class SceneFeedbackEvent(

    override val eventId: String,
    /**
     * 请求标识
     */
    val requestInfo: AiRequestInfo,
    /**
     * 反馈类型
     */
    val requestType: String,
    /**
     *   反馈id
     */
    val feedbackId: String? = null,
    /**
     *   采集时长
     */
    val collectDuration: Long? = null,
    /**
     *   是否需要ROM日志
     */
    val needRomLog: Boolean? = null,
    /**
     *   日志大小
     */
    val logSize: Long? = null,
    /**
     *   日志等级
     */
    val logLevel: String? = null,
    /**
     *   是否立即停止采集
     */
    val isStopCollect: Boolean? = null

) : AppOutputEvent("scene-feedback", eventId = eventId)
