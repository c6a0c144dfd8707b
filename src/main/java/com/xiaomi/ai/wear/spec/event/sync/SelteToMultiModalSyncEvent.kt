package com.xiaomi.ai.wear.spec.event.sync

import com.xiaomi.ai.wear.spec.event.InputAiEvent

/**
 * 多模态上传结果同步事件
 * @param resultCode 上传结果
 */
data class SelteToMultiModalSyncEvent(
    val resultCode: UploadResultEnum
) : InputAiEvent
