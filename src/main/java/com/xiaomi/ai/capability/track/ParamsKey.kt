/*
 * String keys used in the tracking maps, both in the raw per-session entries and in the report
 * maps that TrackUtils builds. The annotation class has source retention and only acts as a
 * container, so callers use just its companion constants.
 */
package com.xiaomi.ai.capability.track

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ParamsKey {
    companion object {
        const val ID = "id"
        const val TASK_ID = "task_id"
        const val RESULT = "result"
        const val FAIL_REASON = "fail_reason"
        const val TRANSCRIBE_REQUEST_ID = "transcribe_request_id"
        const val SUMMARY_REQUEST_ID = "summary_request_id"
        /**
         * The stop reason is stored under the plain key "reason", not under a prefixed name.
         */
        const val STOP_REASON = "reason"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
        const val DURATION = "duration"
        const val LINK_NODE = "link_node"
        const val TRANSCRIBE_TIME = "transcribe_time"
        const val GENERATE_SUMMARY_TIME = "generate_summary_time"
        const val UPLOAD_TIME = "upload_time"
        const val AUDIO_FORMAT = "audio_format"
        const val UPLOAD_REQUEST_ID = "upload_request_id"
        const val AUDIO_PATH = "audio_path"
        const val AUDIO_DURATION = "audio_duration"
        const val AUDIO_FILE_SIZE = "audio_file_size"
        /**
         * The stop code also uses the plain key "code", and TrackUtils treats an entry without
         * this key as a session that is still running.
         */
        const val STOP_CODE = "code"
        const val SCENARIO_TYPE = "scenario_type"
        const val ACTIVITY_TYPE = "activity_type"
        const val END_TYPE = "end_type"
        const val CHANNEL = "channel"
        const val ABNORMAL_STOPS_NUM = "abnormal_stops_num"
        const val ABNORMAL_STOPS_REASON = "abnormal_stops_reason"
    }
}
