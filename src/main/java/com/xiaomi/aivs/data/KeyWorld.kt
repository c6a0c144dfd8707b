package com.xiaomi.aivs.data

/**
 * 描述：存储KEY
 * 部分元素，先参考这里定义
 */
object KeyWorld {
    /**
     * 环境
     */
    const val ENV_DOMAIN = "env_domain_new"

    /**
     * 虚拟录音超时时间
     */
    const val FULL_DUPLEX_TIMEOUT = "full_duplex_timeout"

    /***
     * 设备监护ID
     */
    const val MONITOR_ID = "monitor_id"

    /**
     * 音源
     */
    const val MUSIC_SOURCE = "music_source"

    /**
     * 音源鉴权信息
     */
    const val MUSIC_AUTH = "source_auth"

    /**
     * code
     */
    const val CODE = "code"

    /**
     * msg
     */
    const val MESSAGE = "msg"

    /**
     * context
     */
    const val REQUEST_CONTEXT = "context"

    /**
     * requestId
     */
    const val REQUEST_ID = "request_id"

    /**
     * 指定字体
     */
    const val PARAM_FONT = "param_font"
    /***
     * RadioStationSource
     */
    const val RADIO_STATION_SOURCE = "radio_station_source"

    /**
     * TTS类型M-M/M
     */
    const val TTS_VENDOR = "tts_vendor"

    /**
     * TTS音色
     */
    const val TTS_SPEAKER = "tts_speaker"

    /**
     * tts字体
     */
    const val TTS_FONT = "tts_font"
}
