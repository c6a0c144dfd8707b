package com.xiaomi.ai.wear.spec

import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.event.OutputAiEvent

/**
 * wear sdk 方法调用的返回结果
 *
 * @property code 返回码，参考 [AiWearSdkResultCode]
 * @property msg 结果描述
 * @property eventId 事件ID
 */
data class AiWearSdkResult(
    val code: AiWearSdkResultCode,
    val msg: String,
    override val eventId: String,
) : OutputAiEvent, InputAiEvent
