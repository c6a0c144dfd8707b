package com.xiaomi.ai.wear.spec.event.sync

import com.xiaomi.ai.wear.spec.event.InputAiEvent

/**
 * 权限同步事件
 * @param type 权限类型
 */
data class SelteToPermissionSyncEvent(
    val type: PermissionType
) : InputAiEvent
