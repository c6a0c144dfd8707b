/*
 * Names the key strings for a recording-translation event, covering scenario, duration, abnormal
 * stop count and reason, and end type. It reuses the tip string of the recording and summary
 * objects.
 */
package com.xiaomi.aivs.track

object RecordTranslateEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_RECORD_TRANSLATE_TIP = "1634.4.2.1.45722"
    /**
     * Only the key is defined here; unlike the recording and summary objects, no activity type
     * value sits beside it.
     */
    const val EVENT_RECORD_TRANSLATE_ACTIVITY_TYPE = "activity_type"
    const val EVENT_RECORD_TRANSLATE_SCENARIO_TYPE = "scenario_type" // 场景类型
    const val EVENT_RECORD_TRANSLATE_DURATION = "duration" // 持续时长

    const val EVENT_RECORD_TRANSLATE_ABNORMAL_STOPS_NUM = "abnormal_stops_num" // 异常停止次数
    const val EVENT_RECORD_TRANSLATE_ABNORMAL_STOPS_REASON = "abnormal_stops_reason" // 异常停止原因

    const val EVENT_RECORD_TRANSLATE_END_TYPE = "end_type" // 结束方式
}
