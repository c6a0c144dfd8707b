/*
 * String keys for image question-and-answer tracking parameters, mostly const values plus one tip
 * that is read from config.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper

/**
 * The const keys are inlined into callers at compile time, while EVENT_AI_PROCESS_IMAGE_TIP is a
 * getter that reads EventTrackHelper.trackConfig.imageQATip on every access, so it follows config
 * changes and may be null.
 */
object ImageQAProcessAIEventParams {
    // 指令名称
    const val EVENT_AI_PROCESS_IMAGE_COMMAND_FULL_NAME = "command_full_name"

    // 收到指令的本地时间
    const val EVENT_AI_PROCESS_IMAGE_COMMAND_RECEIVED_TIME = "command_received_time"

    // NLP返回指令的本地执行完成时间
    const val EVENT_AI_PROCESS_IMAGE_EXECUTE_FINISHED_TIME = "execute_finished_time"

    // 图片对话的执行结果
    const val EVENT_AI_PROCESS_IMAGE_EXECUTE_RESULT = "execute_result"

    // nlp返回的request_id
    const val EVENT_AI_PROCESS_IMAGE_REQUEST_ID = "request_id"

    // 是否属于弱网
    const val EVENT_AI_PROCESS_IMAGE_SLOW_SYSTEM = "slow_system"

    const val EVENT_AI_PROCESS_IMAGE_TIME_LINE = "time_line"

    // 图片上传返回的request_id
    const val EVENT_AI_PROCESS_IMAGE_UPLOAD_REQUEST_ID = "img_upload_request_id"

    // 图文对话整体Tip

    val EVENT_AI_PROCESS_IMAGE_TIP: String?
        get() = EventTrackHelper.trackConfig.imageQATip

    // 图文对话单条Tip
    const val EVENT_KEY_TIP = "tip"

    // 图片对话的来源
    const val EVENT_AI_PROCESS_IMAGE_PUSH_TYPE = "push_type"

    // push id
    const val EVENT_AI_PROCESS_IMAGE_PUSH_ID = "push_id"
}
