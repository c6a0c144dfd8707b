/*
 * Keys for tracking values across the ASR, NLP, instruction, TTS, wakeup and session stages,
 * grouped by the comments between them. point() builds each key from the constant name, so
 * renaming a constant changes the key it reports.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

enum class EventTrackKv {
    /**
     * Declaration order sets the ordinal but not the key, because keys come from names alone, so
     * constants can be reordered without changing any reported key.
     */
    STATE_ASR_RECORD_FAILED,
    ASR_FIRST_PACK_SENT,
    ASR_FIRST_PARTIAL,
    ASR_FIRST_TEXT,
    STATE_ASR_FINAL_SIZE,
    ASR_FINAL,

    STATE_NLP_REQUEST_FAILED,
    NLP_START_ANSWER,
    START_PRE_STREAM_TIME,
    START_STREAM_TIME,
    NLP_SPEAK_STREAM_INS_RECEIVED,
    NLP_SPEAK_URL_INS_RECEIVED,
    STATE_NLP_EXCEPTIONS,
    STATE_NLP_EXCEPTION_PAYLOAD,
    STATE_NLP_SYSTEM_ABORT,
    STATE_NLP_ABORT_PAYLOAD,
    NLP_FINISH_ANSWER,

    STATE_EXEC_INS_TOTAL,
    STATE_NLP_EXEC_FAILED,

    STATE_TTS_REQUEST_FAILED,
    TTS_STREAM_START,
    TTS_URL_START,
    STATE_TTS_URL_PLAY_FAILED,
    STATE_TTS_STREAM_PLAY_FAILED,

    // wakeup
    WAKEUP_AFTER_TALK_XUE, // 唤醒etp
    WAKEUP_SENT_EVENT,//唤醒时间埋点
    WAKEUP_RECEIVED_EVENT,
    GLASSES_REQUESTID,
    PHONE_REQUESTID,
    GLASSES_RESULT,
    GLASSES_STATUS,
    WAKEUP_VOICE_REPLY,
    WAKEUP_BALL_APPEAR,
    ASR_OPEN_MIC,//原始唤醒时间埋点
    ASR_RECOGNIZE_SENT,//开始识别时间埋点
    ASR_FIRST_SAME_FINAL,//识别结果时间埋点
    NLP_FINISH_STREAM,
    TTS_FIRST_PACK_RECEIVED,
    STREAM_SYNTHESIZE_BEGIN,
    STREAM_SYNTHESIZE_END,
    // ins aggregation
    STATE_EXEC_INS_SUCCESS,
    STATE_EXEC_INS_FAILED,
    STATE_EXEC_INS_FILTERED,
    STATE_EXEC_RESULT,

    // 通用未成功场景
    STATE_REQUEST_ID,

    // 未响应
    STATE_QUERY_TYPE,
    STATE_RESULT_TYPE,
    STATE_ERROR_CODE,
    STATE_ERROR_MSG,

    STATE_CANCEL_MSG, // 系统识别错误

    // 双工场景
    STATE_DUPLEX,

    // 打断相关
    REJECT_RECOGNIZE_INS_RECEIVED,
    STATE_VAD_END_TYPE,

    // 帧动画打点
    EXIT_SELTETO_REASON,
    TTS_STOP_REASON,

    // 媒体中心打点
    MEDIA_PLAY,
    SET_PROP_ERROR,

    // 会话结束
    FINISH_REASON,

    // --------------------------- 未响应满意度调查埋点 ---------------------------
    UNRESPONSE_INFO,
    ROM_VER,
    SRV_ENV,
    UUID,
    DEVICE_ID,
    CLIENT_ID,
    HARDWARE;

    /**
     * Lowercases the enum name, e.g. STATE_ASR_FINAL_SIZE becomes state_asr_final_size; there is
     * no other mapping, so the name is the key.
     */
    fun point(): String {
        return name.lowercase()
    }
}
