/*
 * Runs two-way simultaneous translation as a single shared object, with one recognition session
 * per speaker channel. The app sets both channel configs, then startMutilTranslationEngine checks
 * preconditions, initialises the engine if needed and starts channel 0 and then channel 1. Each
 * start call gets its own recognize and TTS callbacks, which write the session ids and read the
 * configs, TTS switches and players kept here. Audio from the device goes through postSpeechData,
 * which finds a channel's session by id. onError restarts both channels on recoverable codes, and
 * destroying the page reports the collected abnormal stops and clears them.
 */
package com.xiaomi.ai.internal.translation

import com.google.gson.Gson
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.internal.engine.AiEngineManager
import com.xiaomi.ai.wear.spec.AiWearSdkResult
import com.xiaomi.ai.wear.spec.AiWearSdkResultCode
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.ai.wear.spec.getMsg
import com.xiaomi.ai.wear.spec.translation.LanguageItem
import com.xiaomi.ai.wear.spec.translation.RecognizeStopEvent
import com.xiaomi.ai.wear.spec.translation.SelteToTranslateConfig
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.player.AudioPlayer
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * The private constructor means INSTANCE is the only object of this class; the callbacks hold a
 * reference to it and change its state.
 */
class SelteToDualPathTranslateManager private constructor() : IDualPathTranslationApi,
    ErrorCallback {
    companion object {
        /**
         * Engine error codes that onError acts on; any code not listed here is ignored.
         */
        val CONNECT_FAILED = 40010006
        val NETWORK_DISABLED = 40010007
        val CONNECTION_INTERRUPT = 40010008
        val TTS_LIMITED = 50010102 // tts 限流
        val ASR_TIME_OUT = 50010004
        val TTS_TIME_OUT = 50010005
        val CONNECTION_TIMEOUT = 2004
        /**
         * Upper bound on consecutive connection-timeout or interrupt retries before the error is
         * passed to the app.
         */
        val MAX_RETRY = 3

        /**
         * Shared by both channels and every restart; filled by the recognize callbacks and emptied
         * only when a page-destroy report is sent.
         */
        val abnormalStopsReasonList: MutableList<RecognizeStopEvent> = ArrayList()

        val INSTANCE: SelteToDualPathTranslateManager by lazy { SelteToDualPathTranslateManager() }
    }

    /**
     * The callback from the last start call, kept so that onError can report failures and restart
     * with the same reporter.
     */
    private var onAction: ((AiWearSdkResult) -> Unit)? = null
    internal var firstConfig: SelteToTranslateConfig? = null
    internal var secondConfig: SelteToTranslateConfig? = null
    private var ttsEnableFirst = true
    private var ttsEnableSecond = true

    /**
     * Each channel has its own player so that both translations can play without sharing one
     * queue.
     */
    internal val audioTrack0 = AudioPlayer(AudioTrackCallback(), 2)
    internal val audioTrack1 = AudioPlayer(AudioTrackCallback(), 2)

    /**
     * Counts consecutive connection-timeout or interrupt retries; onRecognizeStart sets it back to
     * 0.
     */
    internal var retryCount = 0
    /**
     * Set when the page is created and used to work out the session duration for the report made
     * on page destroy.
     */
    private var enterTime = 0L
    /**
     * Channel number to the live recognition session id; entries are added on recognize start and
     * removed on stop.
     */
    internal val sessionIds = mutableMapOf<Int, String>()

    override val translateLanguageSupport: List<LanguageItem>
        get() = LanguageHelper.languageList(LibContextHolder.context)

    /**
     * Returns null unless both channels have been configured.
     */
    override fun getMutilTranslateConfig(): Pair<SelteToTranslateConfig, SelteToTranslateConfig>? {
        val config0 = firstConfig ?: return null
        val config1 = secondConfig ?: return null
        return Pair(config0, config1)
    }

    override fun getMutilTranslateFirstEnableTTS(): Boolean = ttsEnableFirst

    override fun getMutilTranslateSecondEnableTTS(): Boolean = ttsEnableSecond

    override fun onError(dialogId: String, code: Int, msg: String) {
        aiLogW("DualPath onError: $code $msg")
        // Three outcomes: report, retry up to a limit, or restart with no limit.
        when (code) {
            NETWORK_DISABLED, CONNECT_FAILED -> {
                aiLogW("DualPath connect failed.")
                onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_SDK_ERROR, msg, ""))
            }

            CONNECTION_TIMEOUT, CONNECTION_INTERRUPT -> {
                // Example: three drops in a row without a successful start push retryCount to 1, 2
                // and 3, each time restarting both channels; a fourth drop resets it to 0 and
                // reports the error.
                if (retryCount < MAX_RETRY) {
                    retryCount++
                    aiLogW("DualPath connection timeout, retry #$retryCount")
                    // If no start call has stored a callback yet, the restart runs with a no-op
                    // reporter, so its failures are not reported.
                    startMutilTranslationEngine(onAction ?: {})
                } else {
                    retryCount = 0
                    aiLogW("DualPath connection timeout, max retries exceeded.")
                    onAction?.invoke(AiWearSdkResult(AiWearSdkResultCode.TRANSLATION_SDK_ERROR, msg, ""))
                }
            }

            TTS_LIMITED, ASR_TIME_OUT, TTS_TIME_OUT -> {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "SelteToDualPathTranslateManager", "DualPath timeout, retry start engines")
                }
                // These codes restart both channels on every occurrence without using the retry
                // counter.
                startMutilTranslationEngine(onAction ?: {})
            }

            else -> {}
        }
    }

    override fun onMutilTranslationPageCreate() {
        enterTime = System.currentTimeMillis()
        EngineStateMachine.onTranslationStateChange(1)
    }

    override fun onMutilTranslationPageDestroy() {
        EngineStateMachine.onTranslationStateChange(0)
        AiEngineManager.INSTANCE.destroy()

        // A report is made only if at least one stop was recorded; endType is the code of the
        // first stop in the list.
        abnormalStopsReasonList.firstOrNull()?.let { event ->
            val code = event.code
            val abnormalStopsReason = Gson().toJson(abnormalStopsReasonList)
            // The scenario type is 7 for glasses, 8 for earphones and -1 when the category is
            // anything else or no config is cached.
            val type = when (ConfigCache.translationConfig?.deviceType) {
                DeviceCategory.GLASSES -> 7
                DeviceCategory.EARPHONE -> 8
                else -> -1
            }
            EventTrack.trackRecordTranslateEvent(
                scenarioType = type,
                activityType = "simultaneous interpreting",
                abnormalStopsNum = abnormalStopsReasonList.size,
                abnormalStopsReason = abnormalStopsReason,
                duration = System.currentTimeMillis() - enterTime,
                endType = code
            )
            abnormalStopsReasonList.clear()
        }
    }

    override fun postSpeechData(bytes: ByteArray, isFinal: Boolean, channel: Int) {
        // Audio for a channel with no session id, such as before onRecognizeStart or after a stop,
        // is dropped.
        sessionIds[channel]?.let { id ->
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "SelteToDualPathTranslateManager", "postSpeechData: id=$id")
            }
            AiEngineManager.INSTANCE.aiCapability?.postData(bytes, isFinal, id)
        }
    }

    override fun setMutilTranslateConfig(first: SelteToTranslateConfig, second: SelteToTranslateConfig) {
        firstConfig = first
        secondConfig = second
    }

    override fun setMutilTranslateFirstEnabledTTS(enable: Boolean) {
        ttsEnableFirst = enable
        // Turning TTS off stops playback at once, but turning it on does not restart the player;
        // the next data chunk does that.
        if (!enable) {
            audioTrack0.stop("dualPath tts off ch0")
        }
    }

    override fun setMutilTranslateSecondEnabledTTS(enable: Boolean) {
        ttsEnableSecond = enable
        if (!enable) {
            audioTrack1.stop("dualPath tts off ch1")
        }
    }

    override fun startMutilTranslationEngine(onAction: (AiWearSdkResult) -> Unit) {
        // The callback is stored before any checks, so later errors are reported to it even when
        // this start fails.
        this.onAction = onAction
        val config0 = firstConfig
        val config1 = secondConfig
        if (config0 == null || config1 == null) {
            onAction(
                AiWearSdkResult(
                    AiWearSdkResultCode.TRANSLATION_CONFIG_NOT_FIND,
                    AiWearSdkResultCode.TRANSLATION_CONFIG_NOT_FIND.getMsg(),
                    ""
                )
            )
            return
        }

        if (ConfigCache.translationConfig == null) {
            onAction(
                AiWearSdkResult(
                    AiWearSdkResultCode.TRANSLATION_START_FAILED,
                    AiWearSdkResultCode.TRANSLATION_START_FAILED.getMsg(),
                    ""
                )
            )
            return
        }

        if (!AiEngineManager.INSTANCE.isInitialized) {
            // Engine-init failures go to onAction as SDK errors; the success callback does
            // nothing, and the code below goes straight on to read aiCapability.
            AiEngineManager.INSTANCE.initEngine(
                LibContextHolder.context,
                { _, _ -> },
                { _, msg ->
                    onAction(
                        AiWearSdkResult(
                            AiWearSdkResultCode.TRANSLATION_SDK_ERROR,
                            msg,
                            ""
                        )
                    )
                }
            )
        }

        // Clearing the ids before starting means a restart never posts audio to old sessions; new
        // ids arrive through onRecognizeStart.
        sessionIds.clear()

        val capability = AiEngineManager.INSTANCE.aiCapability
        if (capability == null) {
            onAction(
                AiWearSdkResult(
                    AiWearSdkResultCode.TRANSLATION_START_FAILED,
                    "AiCapability not initialized",
                    ""
                )
            )
            return
        }

        try {
            // Maps the configured playback speed to the engine's speed level
            val speedLevel0 = when {
                // Example: speed 0.6 gives level 3, 1.1 gives 5 and 2.0 gives 8; only NaN, which
                // fails every comparison, reaches the else branch and gets 4.
                config0.speed <= 0.5 -> 2
                config0.speed > 0.5 && config0.speed <= 0.75 -> 3
                config0.speed > 0.75 && config0.speed <= 1.0 -> 4
                config0.speed > 1.0 && config0.speed <= 1.25 -> 5
                config0.speed > 1.25 && config0.speed <= 1.5 -> 6
                config0.speed > 1.5 -> 8
                else -> 4
            }
            // Applying the TTS switch before starting the session makes the TTS callbacks read the
            // new value from the first chunk.
            setMutilTranslateFirstEnabledTTS(config0.tts)
            capability.startMultichannelRecognize(
                scenarioType = config0.scenarioType,
                channel = 0,
                srcLang = config0.srcLang ?: "zh-CN",
                destLang = config0.targetLang ?: "en-US",
                identifyLanguage = config0.identifyLanguage,
                vad = config0.vad,
                speaker = ToneHelper.getDefaultTone().speaker,
                speed = speedLevel0,
                enableFilterSensitiveWords = config0.enableFilterSensitiveWords,
                recognizeCallback = DualPathRecognizeCallback(this, 0),
                ttsCallback = DualPathTtsCallback(0, this),
                errorCallback = this
            )
            val speedLevel1 = when {
                config1.speed <= 0.5 -> 2
                config1.speed > 0.5 && config1.speed <= 0.75 -> 3
                config1.speed > 0.75 && config1.speed <= 1.0 -> 4
                config1.speed > 1.0 && config1.speed <= 1.25 -> 5
                config1.speed > 1.25 && config1.speed <= 1.5 -> 6
                config1.speed > 1.5 -> 8
                else -> 4
            }
            setMutilTranslateSecondEnabledTTS(config1.tts)
            // Channel 1's default languages are the reverse of channel 0's, so two speakers of
            // different languages are each translated for the other.
            capability.startMultichannelRecognize(
                scenarioType = config1.scenarioType,
                channel = 1,
                srcLang = config1.srcLang ?: "en-US",
                destLang = config1.targetLang ?: "zh-CN",
                identifyLanguage = config1.identifyLanguage,
                vad = config1.vad,
                speaker = ToneHelper.getDefaultTone().speaker,
                speed = speedLevel1,
                enableFilterSensitiveWords = config1.enableFilterSensitiveWords,
                recognizeCallback = DualPathRecognizeCallback(this, 1),
                ttsCallback = DualPathTtsCallback(1, this),
                errorCallback = this
            )
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "SelteToDualPathTranslateManager", "DualPath engines started, sessionIds will be set in onRecognizeStart")
            }
        } catch (e: Throwable) {
            // A throw from the channel 1 start comes after the channel 0 start call has already
            // been made.
            aiLogW("DualPath startMultichannelRecognize error: ${e.message}")
            onAction(
                AiWearSdkResult(
                    AiWearSdkResultCode.TRANSLATION_START_FAILED,
                    e.message ?: "Unknown",
                    ""
                )
            )
        }
    }

    override fun stopMutilTranslationEngine() {
        audioTrack0.stop("dualPath stop 0")
        audioTrack1.stop("dualPath stop 1")
        // Players are stopped before the sessions so that no queued audio keeps playing, and each
        // known session is stopped by its id before the map is cleared and the capability reset.
        sessionIds.forEach { (_, id) ->
            AiEngineManager.INSTANCE.aiCapability?.stopRecognize(id)
        }
        sessionIds.clear()
        AiEngineManager.INSTANCE.aiCapability?.reset()
    }
}
