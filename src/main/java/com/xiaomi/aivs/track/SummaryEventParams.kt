/*
 * Key strings for a summary-generation event: upload and summary request ids, their durations, and
 * the outcome with failure node and reason. The keys for result, failure, task and upload fields
 * match RecordEventParams string for string.
 */
package com.xiaomi.aivs.track

object SummaryEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_SUMMARY_ACTIVITY_TYPE = "activity_type"
    const val EVENT_SUMMARY_ACTIVITY_TYPE_VALUE = "summary"
    const val EVENT_SUMMARY_GLASSES_TRANSLATION = 7
    const val EVENT_SUMMARY_TIP = "1634.4.2.1.45722"
    const val EVENT_SUMMARY_SCENARIO_TYPE = "scenario_type" // 场景类型
    const val EVENT_SUMMARY_UPLOAD_REQUESTID = "upload_request_id" // oss 上传requestId
    const val EVENT_SUMMARY_SUMMARY_REQUESTID = "summary_request_id" // 总结requestId
    const val EVENT_SUMMARY_UPLOAD_DURATION = "upload_time" // 上传耗时
    /**
     * Key string is generate_summary_time, set beside transcribe_time in RecordEventParams.
     */
    const val EVENT_SUMMARY_SUMMARY_DURATION = "generate_summary_time" // 摘要总结
    const val EVENT_SUMMARY_IS_SUCCESFUL = "result" // 是否成功
    const val EVENT_SUMMARY_CURRENT_NODE = "link_node" // 失败节点
    const val EVENT_SUMMARY_FAIL_REASON = "fail_reason" // 失败原因
    const val EVENT_SUMMARY_TASK_ID = "task_id" // 任务id
}
