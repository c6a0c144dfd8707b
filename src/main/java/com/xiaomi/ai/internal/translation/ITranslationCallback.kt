/*
 * Receives translation output: recognized source text paired with translated text, tagged by id,
 * languages, timestamp and isFinal, plus retry, speech playback and error notices.
 */
package com.xiaomi.ai.internal.translation

import com.xiaomi.ai.wear.spec.AiWearSdkResult

interface ITranslationCallback {
    /**
     * 识别与翻译结果回调
     */
    fun onRecognizeTranslateResult(
        id: String,
        srcLang: String,
        srcStr: String,
        destLang: String,
        destStr: String,
        timestamp: Long,
        isFinal: Boolean
    )

    /**
     * 识别重试
     * @param code
     * @param msg
     */
    fun onRetry(code: Int, msg: String) = Unit

    /**
     * tts 播放开始回调
     */
    fun onTTSUtteranceStart(utteranceId: String?) = Unit

    /**
     * tts 播放停止回调
     */
    fun onTTSUtteranceStop(utteranceId: String?) = Unit

    /**
     * Only onError and onRecognizeTranslateResult lack default bodies, so every implementer must
     * supply these two; the others do nothing unless overridden.
     */
    fun onError(error: AiWearSdkResult)
}
