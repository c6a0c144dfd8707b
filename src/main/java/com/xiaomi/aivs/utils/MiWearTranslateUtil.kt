/*
 * Runs face-to-face speech translation through the SelteToWear SDK from a single lazily created
 * instance. A caller registers a callback, starts the engine with a language pair, then streams
 * audio chunks through postSpeechData. Recognition results and errors enter through
 * onRecognizeResult and onError and are forwarded to that callback, which is the only mutable
 * state. Starting and stopping also post the recording status and a translating flag on two
 * LiveEvents channels. With no callback set, results and errors are logged and then dropped.
 */
package com.xiaomi.aivs.utils

import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.log.Logger
import com.xiaomi.ai.wear.spec.AiWearSdkResultCode
import com.xiaomi.ai.wear.spec.event.translation.SelteToTranslatedPostASREvent
import com.xiaomi.ai.wear.spec.translation.TranslationResult
import com.xiaomi.ai.wear.spec.translation.SelteToTranslateConfig
import app.eventbus.LiveEvents
import timber.log.Timber

class MiWearTranslateUtil private constructor() {
    companion object {
        //录音中
        private const val RECORD_ING = 0

        //录音翻译
        private const val RECORD_TRANSLATE = 6


        //网络超时
        private const val CONNECTION_TIMEOUT = 2004

        //asr超时
        private const val ASR_TIME_OUT = 50010004

        //tts超时
        private const val TTS_TIME_OUT = 50010005

        //tts个数超限
        private const val TTS_LIMITED = 50010102

        /**
         * These codes are public, unlike the ones above, so code receiving onRetry can compare the
         * code it gets.
         */
        const val CONNECTION_INTERRUPT=40010008

        const val SDK_ERROR=1005

        const val CONNECT_FAILED=40010006

        const val NETWORK_DISABLED=40010007

        /**
         * Synchronized lazy initialization creates one instance even under concurrent first
         * access, and the init block runs exactly once, on that access.
         */
        val INSTANCE: MiWearTranslateUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MiWearTranslateUtil()
        }
    }

    /**
     * Null until setCallback is called. Every forwarding call goes through ?., so events arriving
     * before registration or after the callback is cleared are lost.
     */
    private var callback: IAiCapabilityCallback? = null

    init {
        setLogLevel()
    }

    private fun setLogLevel() {
        Logger.setLogLevel(2)
    }

    fun onError(code: Int, msg: String) {
        Timber.w("onError:$code,$msg")
        // Every branch ends in onRetry with the same arguments. The grouping only changes the log
        // line, so all codes, known or not, reach the callback.
        when (code) {
            CONNECTION_INTERRUPT,
            CONNECTION_TIMEOUT,
            NETWORK_DISABLED,
            -> {
                Timber.w("sdk network error.")
                callback?.onRetry(code, msg)
            }

            CONNECT_FAILED -> {
                Timber.w("sdk connect failed.")
                callback?.onRetry(code, msg)
            }
            //超时，重试
            ASR_TIME_OUT, TTS_TIME_OUT, TTS_LIMITED -> {
                Timber.w("sdk time out,need retry.")
                callback?.onRetry(code, msg)
            }
            else -> {
                callback?.onRetry(code, msg)
            }
        }
    }

    /**
     * The record key joins id, segment id and segment timestamp, e.g. id "t1", segId 3 and
     * timestamp 1700 give "t1_3_1700". The other record fields get 0 or an empty string. isFinal
     * is passed alongside so the callback can tell a partial segment from the final one.
     */
    fun onRecognizeResult(result: TranslationResult) {
        Timber.d("onRecognizeResult: $result")
        callback?.onRecognizeTranslateResult(
            F2fTranslateRecord(
                0,
                "${result.id}_${result.segId}_${result.segTimestamp}",
                "",
                0, result.srcLang, result.srcStr, result.destLang, result.destStr, result.segTimestamp
            ),
            result.isFinal
        )
    }

    fun onTranslationPageCreate() {
        SelteToWear.onTranslationPageCreate()
    }

    fun onTranslationPageDestroy() {
        SelteToWear.onTranslationPageDestroy()
    }

    fun postSpeechData(bytes: ByteArray) {
        SelteToWear.inputAivsEvent(
            SelteToTranslatedPostASREvent(
                bytes,
            )
        )
    }

    fun setCallback(callback: IAiCapabilityCallback?) {
        this.callback = callback
    }

    fun setTtsEnable(enable: Boolean) {
        Timber.d("setTtsEnable:$enable")
        SelteToWear.setTranslateEnabledTTS(enable)
    }

    fun startRecognizeTranslate(
        srcLang: String,
        destLang: String,
        interrupt: Boolean=true,
        enableTts: Boolean=true,
        identifyLanguage: Boolean=false,
        vad: Boolean=false,
        enableFilterSensitiveWords: Boolean=true
    ) {
        Timber.d("startRecognizeTranslate:$interrupt,$srcLang,$destLang,$enableTts")
        SelteToWear.setTranslateConfig(
            SelteToTranslateConfig(
                7,
                srcLang,
                destLang,
                enableTts,
                vad,
                0f,
                identifyLanguage,
                enableFilterSensitiveWords
            )
        )
        // The start result arrives asynchronously. A failure reaches onError with the result-code
        // enum's ordinal as the code, while the status posts below go out without waiting for it.
        SelteToWear.startTranslationEngine {
            if (it.code != AiWearSdkResultCode.SUCCESS) {
                onError(it.code.ordinal, it.msg)
            }
        }

        LiveEvents.getTypedChannel<Int>("AlertStatus").post(RECORD_TRANSLATE)
        LiveEvents.getTypedChannel<Boolean>("IsTranslate").post(true)
    }

    fun startTts(text: String, srcLang: String, enableFilterSensitiveWords: Boolean = true) {
        Timber.d("startTts:$text,$srcLang,$enableFilterSensitiveWords")

    }

    /**
     * Posts the opposite of startRecognizeTranslate, status 0 and false, right after asking the
     * SDK to stop.
     */
    fun stopRecognizeTranslate() {
        Timber.d("stopRecognizeTranslate")
        SelteToWear.stopTranslationEngine()
        LiveEvents.getTypedChannel<Int>("AlertStatus").post(RECORD_ING)
        LiveEvents.getTypedChannel<Boolean>("IsTranslate").post(false)
    }
}
