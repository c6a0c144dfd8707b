package com.xiaomi.aivs.track

/**
 * @info : 用户体验数据埋点事件
 */
enum class EventTrackKv {
    //事件
    STATE_ASR_RECORD_FAILED,

    //Kv
    ASR_FIRST_PACK_SENT, // 第一包语音发送时间戳(ms)
    ASR_FIRST_PARTIAL, // 第一个有效asr返回(partial)时间戳(ms)(当有很多次asr返回时，取第一次)
    ASR_FIRST_TEXT, // 第一个有效asr返回时间戳(ms)(暂时等于final)
    STATE_ASR_FINAL_SIZE, //final asr 的结果个数
    ASR_FINAL, // 最终asr结果时间戳(ms)（暂时特指na/final)
    STATE_NLP_REQUEST_FAILED, // Ture(当NLP请求失败时添加，即使之后再成功也会添加)
    NLP_START_ANSWER, // NLP返回数据时间戳(Ask结果返回时间或者speak instruction流返回的第一个instruction)(ms)
    START_PRE_STREAM_TIME, // speak instruction流开始的时间
    START_STREAM_TIME, // speak instruction流开始合成的时间戳(ms)
    NLP_SPEAK_STREAM_INS_RECEIVED, // NLP的speak stream指令
    NLP_SPEAK_URL_INS_RECEIVED, // NLP的speak指令
    STATE_NLP_EXCEPTIONS, // Ture(当收到NLP exception时添加，即使有多个exception也会添加)
    STATE_NLP_EXCEPTION_PAYLOAD, // NLP exception 的内容
    STATE_NLP_SYSTEM_ABORT, // Ture(当收到NLP的abort指令时添加)
    STATE_NLP_ABORT_PAYLOAD, // NLP abort 的内容
    NLP_FINISH_ANSWER, // NLP指令流完时间戳(最近一次有效Ask结果)(ms)
    STATE_EXEC_INS_TOTAL, // NLP指令流的总指令数量
    STATE_NLP_EXEC_FAILED, // Ture(当指令执行失败时添加，即使之后再执行成功也会添加)
    STATE_TTS_REQUEST_FAILED, // Ture(当TTS请求失败时添加，即使之后再成功也会添加)
    TTS_STREAM_START, // TTS流开始的时间戳(ms)（NLP收到text时)
    TTS_URL_START, // TTS url开始的时间戳(ms)（NLP收到url时）
    STATE_TTS_URL_PLAY_FAILED, // Ture(当收到NLP的url后播放失败时添加，即使有多个TTS url指令也会添加)
    STATE_TTS_STREAM_PLAY_FAILED, // Ture(当TTS流播放失败时添加)
    WAKEUP_AFTER_TALK_XUE,
    WAKEUP_SENT_EVENT,     // 用户说完话到唤醒发送的时间戳(ms)
    WAKEUP_RECEIVED_EVENT, // 用户说完话到唤醒收到回复的时间戳(ms)
    GLASSES_REQUESTID,     // 用户请求的眼镜id
    PHONE_REQUESTID,       // 用户请求的手机id
    GLASSES_RESULT,        // 是否需要唤醒眼镜，true则表示需要眼镜处理结果
    GLASSES_STATUS,        // 返回的眼镜状态
    WAKEUP_VOICE_REPLY,    // 是否唯语音回复
    WAKEUP_BALL_APPEAR,    // 是否有小球动画展示

    ASR_OPEN_MIC, // 第一包语音发送时间戳(ms)
    ASR_RECOGNIZE_SENT, // 首帧音频请求发送
    ASR_FIRST_SAME_FINAL, // 首个两次相同伪终间的输出中意图一致的asr的时间戳
    NLP_FINISH_STREAM, // NLP开始的时间戳(ms)
    TTS_FIRST_PACK_RECEIVED, // TTS接收到的第一包数据时间戳
    STATE_EXEC_INS_SUCCESS, // Ture(当指令执行成功时添加，即使之后再执行失败也会添加)
    STATE_EXEC_INS_FAILED, // 执行指令失败sos
    STATE_EXEC_INS_FILTERED, // 执行指令被过滤sos
    STATE_EXEC_RESULT, // CVP WasBlock曝光
    STATE_REQUEST_ID, // request_id
    /**
     * EventTrack sets this to "speak" in every new dialog map.
     */
    STATE_QUERY_TYPE, // 是否为唤醒ASR
    STATE_RESULT_TYPE, // 最终指令status_code
    STATE_ERROR_CODE, // 最终指令error_code
    STATE_ERROR_MSG, // 最终指令分类
    STATE_CANCEL_MSG, // 终止语音会话原因
    /**
     * EventTrack sets this to true in every new dialog map.
     */
    STATE_DUPLEX, // 多轮闲聊场景
    REJECT_RECOGNIZE_INS_RECEIVED, // NLP返回的Recognize指令是否为Reject指令(默认false)
    STATE_VAD_END_TYPE, // 语音识别VAD标记结束方式, 1：表示VAD，2：表示MVAD，3：表示漏出尾音

    EXIT_SELTETO_REASON, // 退出连接小爱的原因
    TTS_STOP_REASON, // TTS停止原因
    MEDIA_PLAY, // 当前在播放的媒体信息
    SET_PROP_ERROR, // SetProp错误
    FINISH_REASON, // 结束原因
    UNRESPONSE_INFO, // 未响应信息

    /**
     * The lower-case constant names are the keys in reported data. Reordering constants does not
     * change them, but renaming does.
     */
    ROM_VER,
    SRV_ENV,
    UUID, // UUID
    DEVICE_ID, // DID
    ;

    constructor()

    // 点都小写
    fun point(): String {
        // The key is the lower-case constant name, e.g. ASR_FIRST_PACK_SENT becomes
        // "asr_first_pack_sent".
        return this.name.lowercase()
    }
}
