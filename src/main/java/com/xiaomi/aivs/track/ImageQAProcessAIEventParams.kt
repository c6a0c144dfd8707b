/*
 * Groups the key strings and the tip identifier for an image question-answering processing event.
 * Each is a const val, so its value is inlined into calling code at compile time, and any edit
 * needs the dependent code recompiled.
 */
package com.xiaomi.aivs.track

object ImageQAProcessAIEventParams {
    const val EVENT_KEY_TIP = "tip"
    /**
     * Opaque dotted identifier, kept exactly as written; no other object in this package uses the
     * same value.
     */
    const val EVENT_AI_PROCESS_IMAGE_TIP = "1634.4.2.1.45942"

    const val EVENT_AI_PROCESS_IMAGE_REQUEST_ID = "request_id" // 图片多轮问答请求id
    const val EVENT_AI_PROCESS_IMAGE_PUSH_ID = "push_id" // 图片多轮问答结果下发id
    const val EVENT_AI_PROCESS_IMAGE_COMMAND_RECEIVED_TIME = "command_received_time" // 提问指令接受时间
    const val EVENT_AI_PROCESS_IMAGE_COMMAND_FULL_NAME = "command_full_name" // 指令全称
    const val EVENT_AI_PROCESS_IMAGE_UPLOAD_REQUEST_ID = "img_upload_request_id" // 上传图片id
    const val EVENT_AI_PROCESS_IMAGE_EXECUTE_FINISHED_TIME = "execute_finished_time" // 指令执行完成时间
    const val EVENT_AI_PROCESS_IMAGE_TIME_LINE = "time_line" // 端侧链接节点
    const val EVENT_AI_PROCESS_IMAGE_EXECUTE_RESULT = "execute_result" // 指令执行结果
}
