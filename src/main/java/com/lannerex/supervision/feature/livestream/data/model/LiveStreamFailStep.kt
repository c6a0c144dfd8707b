package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * Steps run from SDK init to closing the room; UNKNOWN is LiveStreamErrorInfo's default step.
 */
@Keep
enum class LiveStreamFailStep {
    SDK_INIT,               // SDK初始化
    AUTHORIZATION,          // 授权验证
    ROOM_INFO_FETCH,        // 获取直播间信息
    STREAM_URL_FETCH,       // 获取直播URL
    GRANT_RESULT_FETCH,     // 获取平台授权结果
    OPEN_LIVE_ROOM,         // 开启直播间
    PUSH_STREAM_START,      // 首次推流START
    PUSH_STREAM,            // 推流
    REPUSH_STREAM_START,    // 重新推流START
    PUSH_STREAM_END,        // 推流结束
    CLOSE_LIVE_ROOM,        // 关闭直播间
    UNKNOWN;                // 未知步骤
}
