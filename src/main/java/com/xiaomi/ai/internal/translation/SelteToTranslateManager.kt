/*
 * Runs one speech recognition and translation session at a time as a single shared instance. It
 * sets up the engine once, starts recognition from the stored config and feeds microphone audio to
 * the active session. Results go to the app as JSON events, and TTS audio goes either to a local
 * player or to the app. Connection and timeout errors are retried, and every recognition stop is
 * kept for a report sent when the page is destroyed. Call setTranslateConfig before
 * startTranslationEngine, and call onPageCreate before onPageDestroy so the reported duration is
 * measured from entry.
 */
package com.xiaomi.ai.internal.translation

import androidx.annotation.RestrictTo
import com.google.gson.Gson
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.ai.internal.engine.AiEngineManager
import com.xiaomi.ai.wear.spec.AiWearSdkResult
import com.xiaomi.ai.wear.spec.AiWearSdkResultCode
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.ai.wear.spec.getMsg
import com.xiaomi.ai.wear.spec.translation.RecognizeStopEvent
import com.xiaomi.ai.wear.spec.translation.TranslationAudioData
import com.xiaomi.ai.wear.spec.translation.TranslationResult
import com.xiaomi.ai.wear.spec.translation.SelteToTranslateConfig
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.player.AudioPlayer
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newSingleThreadContext

/**
 * The class is itself the recognition and error callback given to startRecognize, so engine events
 * come back to this one instance. The private constructor leaves INSTANCE as the only way to get
 * it.
 */
class SelteToTranslateManager private constructor() : ITranslationApi, SpeechRecognizeCallback, ErrorCallback {
    /**
     * Set by startTranslationEngine. Until then it is null, so failures from onError or
     * startRecognizeTranslate are not reported anywhere.
     */
    private var onAction: ((AiWearSdkResult) -> Unit)? = null
    private var config: SelteToTranslateConfig? = null
    /**
     * Set by onRecognizeStart and cleared by stopTranslationEngine. While it is null,
     * postSpeechData and stopTranslationEngine do nothing.
     */
    private var sessionId: String? = null
    /**
     * Shared by both retry branches of onError. It goes back to 0 on a successful recognize start,
     * on page destroy and when the retry limit is reached.
     */
    private var retryCount = 0
    private var enterTime: Long = 0
    /**
     * Exceptions from workScope coroutines are only logged, and only when LOG_DEBUG is set;
     * otherwise they are dropped.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@SelteToTranslateManager::class.java.simpleName, "TranslationAbility Caught: $exception")
        }
    }
    /**
     * Coroutines in this scope run one after another on a single dedicated thread.
     */
    val workScope = CoroutineScope(newSingleThreadContext("TranslationAbility") + coroutineExceptionHandler)

    private var ttsEnable = true
    private val audioTrack = AudioPlayer(
        AudioTrackCallback(), 2
    )

    /**
     * Becomes part of every local utterance id. It is updated on each local playback start, so
     * audio for the same dialog after a restart gets a new id.
     */
    private var ttsPlayStartTime: Long = 0L

    fun getTTSEnable(): Boolean = ttsEnable

    /**
     * For example, dialogId "d1" with a start time of 5000 gives "d1_5000". onReceiveData and
     * onPlayFinish must build the same id for the player to match the data with its end.
     */
    fun ttsUtteranceId(dialogId: String): String {
        return "${dialogId}_${ttsPlayStartTime}"
    }

    fun stopTTS() {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "stopTts")
        audioTrack.stop("translation stopTts")
    }

    fun onPageCreate() {
        enterTime = System.currentTimeMillis()
        EngineStateMachine.onTranslationStateChange(1)
    }

    /**
     * Clearing isInitEngine makes the next startTranslationEngine set up the engine again after
     * destroy() below.
     */
    fun onPageDestroy() {
        isInitEngine = false
        retryCount = 0
        ttsPlayStartTime = 0L
        EngineStateMachine.onTranslationStateChange(0)
        AiEngineManager.INSTANCE.destroy()
        // A report is sent only if at least one stop was recorded. The first stop's code becomes
        // endType, and the whole list, turned into JSON, becomes the reason.
        abnormalStopsReasonList.firstOrNull()?.let {
            val code = it.code
            val reason = Gson().toJson(abnormalStopsReasonList)
            val type = when (ConfigCache.translationConfig?.deviceType) {
                DeviceCategory.GLASSES -> 1
                DeviceCategory.EARPHONE -> 2
                else -> 0
            }
            // Maps GLASSES to 1 and then 7, EARPHONE to 2 and then 8, and any other or missing
            // device type to 0 and then -1.
            val deviceType = when (type) {
                1 -> 7
                2 -> 8
                else -> -1
            }
            EventTrack.trackRecordTranslateEvent(
                scenarioType = deviceType,
                activityType = "simultaneous interpreting",
                abnormalStopsNum = abnormalStopsReasonList.size,
                abnormalStopsReason = reason,
                duration = System.currentTimeMillis() - enterTime,
                endType = code
            )
            // The list lives in the companion object, so it is cleared here to stop the next
            // page's report from including these stops.
            abnormalStopsReasonList.clear()
        }
    }

    /**
     * Each callback chooses local playback when sendAudioData is false or forwarding to the app
     * when it is true. With no config, neither branch runs.
     */
    val ttsCallback: TtsCallback = object : TtsCallback {

        override fun onPlayStart(id: String, sampleRate: Int) {
            if (ttsEnable) {
                if (config?.sendAudioData == false) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onPlayStart")
                    ttsPlayStartTime = System.currentTimeMillis()
                    audioTrack.play()
                } else if (config?.sendAudioData == true) {
                    val translationAudioData = TranslationAudioData(id, status = 0)
                    AiSpeechEngine.INSTANCE.sendEventToApp(id, Gson().toJson(translationAudioData), 9)
                }
            }
        }

        override fun onReceiveData(id: String, data: ByteArray) {
            if (ttsEnable) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onReceiveData")
                if (config?.sendAudioData == false) {
                    // Data can arrive without an earlier onPlayStart. The player is then started
                    // here, and onPlayStart is called to record the start time, so the utterance
                    // id below uses the new start time.
                    if (!audioTrack.isPlaying) {
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX, "兼容模型只下发一次onPlayStart的case.")
                        audioTrack.ensurePlaying()
                        onPlayStart(id, 16000)
                    }

                    audioTrack.onReceiveData(ttsUtteranceId(id), data)
                } else if (config?.sendAudioData == true) {
                    val translationAudioData = TranslationAudioData(id, status = 1, data = data)
                    AiSpeechEngine.INSTANCE.sendEventToApp(id, Gson().toJson(translationAudioData), 9)
                }
            }
        }

        // This runs whether or not TTS is enabled, so the end marker, or the status 2 event, is
        // still sent after TTS has been switched off.
        override fun onPlayFinish(id: String) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onPlayFinish")
            if (config?.sendAudioData == false) {
                audioTrack.onReceiveDataEnd(ttsUtteranceId(id))
            } else if (config?.sendAudioData == true) {
                val translationAudioData = TranslationAudioData(id, status = 2)
                AiSpeechEngine.INSTANCE.sendEventToApp(id, Gson().toJson(translationAudioData), 9)
            }
        }
    }

    override fun setTranslateConfig(config: SelteToTranslateConfig) {
        this.config = config
    }

    override fun getTranslateConfig() = this.config

    override fun getTranslateLanguageSupport() = LanguageHelper.languageList(LibContextHolder.context)

    /**
     * The engine is set up only once per page, guarded by the companion flag. Engine errors are
     * sent to onError with an empty dialogId, so they also go through its retry rules.
     */
    fun startTranslationEngine(onAction: (AiWearSdkResult) -> Unit) {
        this.onAction = onAction
        if (!isInitEngine) {
            AiEngineManager.INSTANCE.initEngine(LibContextHolder.context, { code, message ->
                aiLogW("engine onEvent：${code}=msg=${message}")
            }, { code, msg ->
                aiLogW("engine onError：${code}=msg=${msg}")
                onError("", code, msg)
            })
            isInitEngine = true
        }
        // This checks the cached translation config, while startRecognizeTranslate checks the
        // config given through setTranslateConfig.
        if (ConfigCache.translationConfig != null) {
            startRecognizeTranslate()
        } else {
            // 没有配置数据
            onAction(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_START_FAILED, AiWearSdkResultCode.TRANSLATION_START_FAILED.getMsg(), ""))
        }
    }

    /**
     * Does nothing without an active session. Otherwise it stops playback, stops and resets the
     * capability, and clears the session so later audio from postSpeechData is dropped.
     */
    override fun stopTranslationEngine() {
        sessionId?.let {
            stopTTS()

            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "stopRecognizeTranslate: $sessionId")
            AiEngineManager.INSTANCE.aiCapability?.stopRecognize(it)
            AiEngineManager.INSTANCE.aiCapability?.reset()
            sessionId = null
        }
    }

    /**
     * The session id is not set here. It arrives later through onRecognizeStart, and until then
     * postSpeechData drops audio.
     */
    override fun startRecognizeTranslate() {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "startRecognizeTranslate: $config")

        config ?: run {
            onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_CONFIG_NOT_FIND, AiWearSdkResultCode.TRANSLATION_CONFIG_NOT_FIND.getMsg(), ""))
            return
        }
        // Two null languages also count as equal and are rejected.
        if (config!!.srcLang == config!!.targetLang) {
            onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_CONFIG_ERROR, AiWearSdkResultCode.TRANSLATION_CONFIG_ERROR.getMsg(), ""))
            return
        }
        // Any playback from the previous session is stopped before the restart, which also covers
        // retries from onError.
        stopTTS()

        // Passing false here also stops playback right away through setEnabledTTS.
        setEnabledTTS(config!!.tts)
        //speed, 2:0.5x，3:0.75x，4:1x，5:1.25x，6:1.5x，8:2x
        val speed = config!!.speed.let {
            when {
                // For example, 0.8 maps to 4, 1.3 maps to 6 and 0.3 maps to 2.
                it <= 0.5 -> 2
                it > 0.5 && it <= 0.75 -> 3
                it > 0.75 && it <= 1.0 -> 4
                it > 1.0 && it <= 1.25 -> 5
                it > 1.25 && it <= 1.5 -> 6
                // A value above 1.5 (for example 1.75) uses 8, the fastest supported rate.
                it > 1.5 -> 8
                else -> 4
            }
        }
        // config.sendAudioData only decides where TTS audio goes.
        AiEngineManager.INSTANCE.aiCapability?.startRecognize(
            scenarioType = config!!.scenarioType,
            srcLang = config!!.srcLang ?: "zh-CN",
            destLang = config!!.targetLang ?: "en-US",
            identifyLanguage = config!!.identifyLanguage,
            vad = config!!.vad,
            speaker = ToneHelper.getDefaultTone().speaker,
            speed = speed,
            enableFilterSensitiveWords = config!!.enableFilterSensitiveWords,
            recognizeCallback = this,
            ttsCallback = this.ttsCallback,
            errorCallback = this,
        )
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun postSpeechData(bytes: ByteArray, isFinal: Boolean) {
        // Audio sent before onRecognizeStart or after stopTranslationEngine is dropped without
        // notice.
        sessionId?.let {
            AiEngineManager.INSTANCE.aiCapability?.postData(bytes, isFinal, it)
        }
    }

    override fun onRecognizeStart(id: String) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onRecognizeStart: $id")
        // A successful start clears the retry count, so the limit applies only to failures in a
        // row.
        sessionId = id
        retryCount = 0
    }

    override fun onRecognizeResult(id: String, result: RecognizeResult) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onRecognizeResult: $id, $result")
        // Copies the engine's result field by field. The timestamp is sent as a JSON string, and
        // the whole result is passed to the app as an event of type 4.
        val sdkResult = TranslationResult(
            id = id,
            segId = result.segId,
            timestamp = Gson().toJson(result.timestamp.ifEmpty { "" }),
            segTimestamp = result.segTimestamp,
            isFinal = result.isFinal,
            srcStr = result.srcStr,
            endOffset = result.endOffset,
            beginOffset = result.beginOffset,
            speakId = result.speakId,
            srcLang = result.srcLang,
            destStr = result.destStr,
            destLang = result.destLang,
            isTranslationLast = result.isTranslationLast,
            combine = result.combine
        )
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onRecognizeResult sdkResult: $id, $sdkResult")
        AiSpeechEngine.INSTANCE.sendEventToApp(id, Gson().toJson(sdkResult), 4)
    }

    override fun onRecognizeStop(id: String, code: Int, reason: String) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onRecognizeStop: $id, $code, $reason")
        // Every stop is recorded whatever its code. The list is reported and cleared only in
        // onPageDestroy.
        abnormalStopsReasonList.add(RecognizeStopEvent(id, code, reason))
    }

    override fun onError(dialogId: String, code: Int, msg: String) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + SelteToTranslateManager::class.java.simpleName, "onError Recognize: $dialogId, $code, $msg")
        // Connection failures and a disabled network are reported at once with no retry. Error
        // codes not listed in any branch are ignored.
        if (code == NETWORK_DISABLED || code == CONNECT_FAILED) {
            aiLogW("sdk connect failed.")
            onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_SDK_ERROR, msg, ""))
        } else if (code == CONNECTION_TIMEOUT || code == CONNECTION_INTERRUPT) {
            // 网络请求超时
            if (retryCount < MAX_RETRY) {
                retryCount++
                aiLogW("engine connection timeout, retry #$retryCount")
                startRecognizeTranslate()
            } else {
                retryCount = 0
                aiLogW("engine connection timeout, max retries exceeded.")
                onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_SDK_ERROR, msg, ""))
            }
        } else if (code == TTS_LIMITED || code == ASR_TIME_OUT || code == TTS_TIME_OUT) {
            // These codes share retryCount with connection timeouts, so they are capped by MAX_RETRY.
            if (retryCount < MAX_RETRY) {
                retryCount++
                aiLogW("sdk time out, need retry #$retryCount")
                startRecognizeTranslate()
            } else {
                retryCount = 0
                aiLogW("sdk time out, max retries exceeded.")
                onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_SDK_ERROR, msg, ""))
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun setPlayStartTime(time: Long) {
        this.ttsPlayStartTime = time
    }

    /**
     * Turning TTS off stops playback now and makes the TTS callbacks ignore further start and data
     * events.
     */
    override fun setEnabledTTS(enable: Boolean) {
        ttsEnable = enable
        if (!enable) {
            stopTTS()
        }
    }

    companion object {
        /**
         * Kept in the companion object so the engine-setup guard covers the whole process. Only
         * onPageDestroy clears it.
         */
        var isInitEngine = false
        val CONNECT_FAILED = 40010006
        val NETWORK_DISABLED = 40010007
        val CONNECTION_INTERRUPT = 40010008

        val TTS_LIMITED = 50010102
        val ASR_TIME_OUT = 50010004
        val TTS_TIME_OUT = 50010005

        val CONNECTION_TIMEOUT = 2004
        val MAX_RETRY = 3

        /**
         * Shared across the process. Filled by onRecognizeStop and emptied only after a report in
         * onPageDestroy.
         */
        val abnormalStopsReasonList: MutableList<RecognizeStopEvent> = ArrayList()

        /**
         * Created on first access, with access synchronized, so all callers get the same instance.
         */
        val INSTANCE: SelteToTranslateManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SelteToTranslateManager()
        }
    }

}
