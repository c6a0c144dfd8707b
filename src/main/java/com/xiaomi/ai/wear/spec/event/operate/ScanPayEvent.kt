package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.common.AiRequestInfo

/**
 * 扫码支付
 */
data class ScanPayEvent(

    override val eventId: String,
    /**
     *   请求信息
     */
    var requestInfo: AiRequestInfo,
    /**
     *   支付渠道标识
     */
    val payChannel: PayChannel,
    /**
     *   语音识别最终结果
     */
    val asrFinal: String,
    /**
     *   语音最终结果的时间点
     */
    val asrFinalTime: Long

) : AppOutputEvent("scan-pay", eventId = eventId)
