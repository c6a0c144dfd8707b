package com.xiaomi.ai.capability.callback

/**
 * Only onSpeak has a default no-op body; the other three must be implemented.
 */
interface TtsCallback {
    // 默认不处理
    fun onSpeak(id: String, text: String, lang: String) {}

    // id: 唯一id sampleRate: 采样率
    fun onPlayStart(id: String, sampleRate: Int)

    // 返回data数据， id为唯一id
    fun onReceiveData(id: String, data: ByteArray)

    // id为唯一id
    fun onPlayFinish(id: String)
}
