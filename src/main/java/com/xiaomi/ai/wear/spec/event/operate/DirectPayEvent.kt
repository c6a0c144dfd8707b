package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.common.AiRequestInfo

/// 停车场支付, 通过APP执行支付操作
data class DirectPayEvent constructor(override val eventId: String,
                                      var requestInfo: AiRequestInfo,
                                      val payChannel: PayChannel,
                                      val asrFinal: String,
                                      val asrFinalTime: Long): AppOutputEvent("park-pay", eventId = eventId)
