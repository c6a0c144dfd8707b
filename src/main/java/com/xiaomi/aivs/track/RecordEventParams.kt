/*
 * Lists the key strings for a recording-transcription event: upload and transcription request ids
 * and timings, audio file details, image set size, and the outcome with failure node and reason.
 * Its tip string also appears in RecordTranslateEventParams and SummaryEventParams, and
 * SummaryEventParams holds the same integer 7.
 */
package com.xiaomi.aivs.track

object RecordEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_RECORD_ACTIVITY_TYPE = "activity_type"
    /**
     * Value for the activity_type key; SummaryEventParams puts "summary" under the same key
     * string.
     */
    const val EVENT_RECORD_ACTIVITY_TYPE_VALUE = "recording_transcribe"
    /**
     * The only Int in this object; every other entry is a String.
     */
    const val EVENT_RECORD_GLASSES_TRANSLATION = 7
    const val EVENT_Record_TIP = "1634.4.2.1.45722"
    const val EVENT_RECORD_SCENARIO_TYPE = "scenario_type" // 场景类型
    const val EVENT_RECORD_SIZE = "audio_file_size" // 音频文件大小
    const val EVENT_RECORD_AUDIO_TIMEPSTAMP = "audio_timestamp" // 音频文件时间戳
    const val EVENT_RECORD_PATH = "audio_path" // 音频文件在ossKey
    const val EVENT_RECORD_UPLOAD_REQUESTID = "upload_request_id" // oss 上传requestId
    const val EVENT_RECORD_TRANS_REQUESTID = "transcribe_request_id" // 转写requestId
    const val EVENT_RECORD_UPLOAD_DURATION = "upload_time" // 上传耗时
    const val EVENT_RECORD_TRANS_DURATION = "transcribe_time" // 转写耗时
    const val EVENT_RECORD_IMAGE_NUM = "image_num" // 图集数量
    const val EVENT_RECORD_IMAGE_SIZE = "image_size" // 图集大小
    /**
     * The key string is just "result"; SummaryEventParams defines the same string, as it does for
     * link_node, fail_reason, task_id, upload_request_id and upload_time.
     */
    const val EVENT_RECORD_IS_SUCCESFUL = "result" // 是否成功
    const val EVENT_RECORD_CURRENT_NODE = "link_node" // 失败节点
    const val EVENT_RECORD_FAIL_REASON = "fail_reason" // 失败原因
    const val EVENT_RECORD_TASK_ID = "task_id" // 任务id
    const val EVENT_RECORD_DURATION = "audio_duration" // 音频时长
    const val EVENT_RECORD_FORMAT = "audio_format" // 音频文件格式
}
