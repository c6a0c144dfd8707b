package com.xiaomi.ai.wear.spec.event

/**
 * 数据埋点事件
 */
data class TrackPointEvent(
    val name: String,
    val map: Map<String, String>,
    override val eventId: String
) : OutputAiEvent
