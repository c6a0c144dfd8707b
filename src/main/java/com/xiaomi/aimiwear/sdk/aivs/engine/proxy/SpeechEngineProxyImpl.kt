/*
 * Bridges the caller's voice requests to three speech engines (main, image and TTS) and turns
 * their callbacks into audio playback and session events. The engines are built, started, posted
 * to and interrupted only inside workScope, a single thread, so launched calls run one at a time
 * in the order they were queued. Every capability registered on an engine first checks
 * isEngineActive, so callbacks from an engine that is no longer stored in a field do nothing.
 * Stream TTS audio flows from onTtsStart/onPlayStart, which record the dialog id in curTtsId, into
 * audioTrack, and only chunks whose capability ttsId still matches curTtsId are played. When
 * playback ends, audioTrack and mpLayer call back into the UtteranceListener methods, which manage
 * audio focus, timers and the one-shot completion callbacks in pendingSpeakCallbacks.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager

import androidx.annotation.Keep

import com.xiaomi.ai.android.capability.AuthCapability
import com.xiaomi.ai.android.capability.ConnectionCapability
import com.xiaomi.ai.android.capability.ErrorCapability
import com.xiaomi.ai.android.capability.InstructionCapability
import com.xiaomi.ai.android.capability.LargeModelCapability
import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability
import com.xiaomi.ai.android.core.Engine
import com.xiaomi.ai.android.helper.IUploadCallback
import com.xiaomi.ai.android.helper.MultiChannelHelper
import com.xiaomi.ai.android.helper.WakeupInfo
import com.xiaomi.ai.android.utils.DeviceUtils
import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventHeader
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.error.AivsError
import com.xiaomi.ai.log.Logger
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.config.TtsPacketType
import com.xiaomi.ai.wear.spec.event.voice.WakeUpEvent
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.bridge.PhoneBridge
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.AccountConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.AuthConfig
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.engine.event.EventBuilder
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.InstructionProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.TtsDependency
import com.xiaomi.aimiwear.sdk.aivs.engine.process.stream.StreamProcessCallback
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.net.OauthRetrofitFactory
import com.xiaomi.aimiwear.sdk.aivs.net.repository.OauthAccountRepository
import com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aimiwear.sdk.aivs.player.AudioPlayer
import com.xiaomi.aimiwear.sdk.aivs.player.MPLayer
import com.xiaomi.aimiwear.sdk.aivs.player.SoundPlayer
import com.xiaomi.aimiwear.sdk.aivs.player.UtteranceListener
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.FeedbackAsrUtil
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.toHex
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking

/**
 * 语音引擎的内部代理
 * 1、承接内部和外部的所有接口
 * 2、做一些内部能处理的消息调整
 */
class SpeechEngineProxyImpl(context: Context) : ISpeechEngineProxy, UtteranceListener, StreamProcessCallback {

    internal val TAG = "SpeechEngineProxyImpl"

    /**
     * Single-thread context: all work launched here runs one block at a time in submission order,
     * so init's engine creation always runs before a later startup or postEvent launched on this
     * scope; errors in launched blocks are logged by the handler.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private val workScope = CoroutineScope(
        newSingleThreadContext("SpeechEngineProxy") + CoroutineExceptionHandler { _, throwable ->
            aiLogE(TAG, "workScope error: ${throwable.message}")
        }
    )
    /**
     * Supplies the access token that authCapability.onGetToken returns to the engines.
     */
    internal val oauthAccountRepository = OauthAccountRepository(OauthRetrofitFactory.provideService(OauthApiService::class.java))
    /**
     * The three engine fields stay null until init's launched job runs; every use goes through ?.
     * so calls made earlier are skipped rather than failing.
     */
    internal var aiEngine: Engine? = null
    internal var imageEngine: Engine? = null
    internal var ttsEngine: Engine? = null
    /**
     * Created inside init's job together with the engines and shared by all instruction paths
     * (dialog, stream and TTS engine).
     */
    var instructionProcessor: InstructionProcessor? = null

    /**
     * Shared with eventBuilder's RequestContextHolder and with InstructionProcessor; destroy
     * releases it.
     */
    internal val phoneBridge = PhoneBridge()
    private val eventBuilder = EventBuilder(RequestContextHolder(phoneBridge))

    /**
     * audioTrack plays streamed PCM TTS, while mpLayer plays URL audio, long audio and tip sounds;
     * both are handed this proxy.
     */
    internal val audioTrack: AudioPlayer = AudioPlayer(this)
    internal val mpLayer = MPLayer(AiSpeechEngine.INSTANCE.appContext, this)

    /**
     * Dialog id of the stream TTS that may feed audioTrack; set by onTtsStart and onPlayStart and
     * compared against each capability's own ttsId before data is written.
     */
    private var curTtsId: String? = ""
    /**
     * One-shot completion callbacks keyed by TTS event id (startTtsWithCallback) or dialog id
     * (startUrlWithCallback); every path takes them out with remove, so each registered callback
     * runs at most once, with true on done and false on stop or cancel.
     */
    private val pendingSpeakCallbacks = ConcurrentHashMap<String, (String?, Boolean) -> Unit>()
    private val ttsDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * Request id shared by the BEGIN, FOLLOW and END events of one stream synthesis; replaced only
     * on TEXT_BEGIN.
     */
    internal var ttsEventId = ""

    internal val context: Context = context
    /**
     * Job of the URL TTS being prepared; a new URL or stopTts cancels it, so at most one is
     * active.
     */
    private var currentSpeakJob: Job? = null

    /**
     * Shared connection handler; the per-engine wrappers in registerCapability forward to it only
     * while their engine is active.
     */
    private val connectionCapability = object : ConnectionCapability() {
        override fun onConnected() {
            aiLogd("onConnected")
        }

        override fun onDisconnected() {
            aiLogd("onDisconnected")
        }
    }

    /**
     * Shared auth handler used by the main engine's wrapper; runBlocking holds the engine's
     * calling thread until the token lookup returns.
     */
    private val authCapability = object : AuthCapability() {
        override fun onGetOAuthCode(): String {
            aiLogd("onGetOAuthCode:${Thread.currentThread()}")
            return runBlocking {
                ""
            }
        }

        override fun onGetToken(authType: Int, needRefresh: Boolean): String {
            aiLogd("onGetToken:$authType,$needRefresh,${Thread.currentThread()}")
            return runBlocking {
                // A null token from the repository is handed back as an empty string, as the
                // engine API needs a non-null String.
                oauthAccountRepository.getAccessTokenToken(context, needRefresh) ?: ""
            }
        }
    }

    /**
     * Shared error handler: for every error from an active engine it clears the cached token,
     * records code, message and a fail result under the error's event id, ends all stats tracking
     * and closes any running session.
     */
    internal val errorCapability = object : ErrorCapability() {
        override fun onError(aivsError: AivsError) {
            aiLogd("onError:${aivsError.errorCode},${aivsError.errorMessage}")
            ConfigCache.cleanToken()
            EventTrack.onEventTrack(
                aivsError.eventId,
                EventTrackKv.STATE_ERROR_CODE,
                aivsError.errorCode
            )
            EventTrack.onEventTrack(
                aivsError.eventId,
                EventTrackKv.STATE_ERROR_MSG,
                aivsError.errorMessage
            )
            EventTrack.onEventTrack(
                aivsError.eventId,
                EventTrackKv.STATE_RESULT_TYPE,
                "fail"
            )
            EventStatsManager.endAllTracking()
            // Only a non-idle session is finished; an error while idle is only tracked.
            if (!EngineStateMachine.isIdle()) {
                aiLogi(TAG, "onError: active session, finishing (network state unchanged)")
                AiSpeechEngine.INSTANCE.finishSession(reason = "AIVS channel error")
            }
        }
    }

    override fun init(context: Context, config: AuthConfig) {
        aiLogd("init:$config")
        // Engine logging level is set before any engine is created.
        Logger.setLogLevel(1)
        // Engine creation runs on workScope, so init returns at once and startup's launched start
        // calls queue behind this block.
        workScope.launch {
            instructionProcessor = InstructionProcessor(context, phoneBridge, this@SpeechEngineProxyImpl)
            aiEngine = SpeechEngineHelper.createDeviceOauthEngine(context, config, "main_engine_android")
            // Only the main engine gets the connection and auth wrappers; the image engine gets
            // error, dialog and TTS capabilities only.
            registerCapability(aiEngine, withAccountCapability = true, type = EngineType.MAIN)
            imageEngine = SpeechEngineHelper.createDeviceOauthEngine(context, config, "image_engine_android", true)
            registerCapability(imageEngine, type = EngineType.IMAGE)
            ttsEngine = SpeechEngineHelper.createDeviceOauthEngine(context, config, "tts_engine_android", true)
            // The TTS engine uses its own registration instead of registerCapability.
            registerTtsCapability()
        }
    }

    /**
     * 给引擎注册能力；withDialogCapability 决定是否处理对话指令，withAccountCapability 决定是否注册连接与鉴权能力
     */
    fun registerCapability(
        engine: Engine?,
        withDialogCapability: Boolean = true,
        withAccountCapability: Boolean = false,
        type: EngineType
    ) {
        aiLogd("registerCapability:$withDialogCapability,$withAccountCapability")
        // The connection wrappers check isEngineActive before forwarding; the auth wrapper
        // forwards unconditionally so token requests are always answered.
        if (withAccountCapability) {
            engine?.registerCapability(object : ConnectionCapability() {
                override fun onConnected() {
                    if (isEngineActive(engine)) {
                        connectionCapability.onConnected()
                    }
                }

                override fun onDisconnected() {
                    if (isEngineActive(engine)) {
                        connectionCapability.onDisconnected()
                    }
                }
            })
            engine?.registerCapability(object : AuthCapability() {
                override fun onGetOAuthCode(): String = authCapability.onGetOAuthCode()

                override fun onGetToken(authType: Int, needRefresh: Boolean): String =
                    authCapability.onGetToken(authType, needRefresh)
            })
        }
        // Every engine passed in gets an error wrapper, whatever the flags.
        engine?.registerCapability(object : ErrorCapability() {
            override fun onError(aivsError: AivsError) {
                if (isEngineActive(engine)) {
                    errorCapability.onError(aivsError)
                }
            }
        })
        // Dialog engines get NormalCapability for instructions and StreamCapability for stream
        // instructions and stream TTS data, both tagged with the engine type.
        if (withDialogCapability) {
            engine?.registerCapability(NormalCapability(type, engine))
            engine?.registerCapability(StreamCapability(type, engine))
        }
        // requestJudgment takes the value of withDialogCapability, so for dialog engines PCM TTS
        // is dropped while the state machine is idle.
        engine?.registerCapability(TtsCapability(withDialogCapability, engine))
    }

    internal fun registerTtsCapability() {
        val engine = ttsEngine
        // Unlike NormalCapability, instructions from the TTS engine are processed whatever the
        // dialog state, with the stream flag false, and are always reported as handled.
        engine?.registerCapability(object : InstructionCapability() {
            override fun process(instruction: Instruction<*>?): Boolean {
                if (!isEngineActive(engine)) {
                    return true
                }
                instruction?.let { instructionProcessor?.process(it, false, EngineType.TTS) }
                return true
            }
        })
        ttsEngine?.registerCapability(StreamCapability(EngineType.TTS, engine))
        // requestJudgment false: PCM from the TTS engine plays even when the state machine is
        // idle.
        ttsEngine?.registerCapability(TtsCapability(false, engine))
    }

    override fun getAiEngine(): Engine? = aiEngine

    override fun startup(accountConfig: AccountConfig) {
        aiLogd("startup")
        // The account the engines' OAuth token is asked for (OauthAccountRepository reads it).
        ConfigCache.accountConfig = accountConfig
        // Start order is main, image, TTS; all run after any init job already queued on the same
        // thread.
        workScope.launch {
            aiEngine?.start()
            imageEngine?.start()
            ttsEngine?.start()
        }
    }

    override fun releaseEngine() {
        aiLogd("releaseEngine")
        // Release runs on workScope after earlier queued posts; the engine fields keep their
        // references afterwards.
        workScope.launch {
            aiEngine?.release()
            imageEngine?.release()
            ttsEngine?.release()
        }
    }

    override fun updateWakeupEvent(wakeUpEvent: WakeUpEvent?) {
        // Kept only so uploadWakeupDataOnePackage can attach its wakeup payload as algorithmInfo.
        mWakeUpEvent = wakeUpEvent
    }

    var mWakeUpEvent: WakeUpEvent? = null
    override fun uploadWakeupDataOnePackage(
        vendorName: String,
        eventId: String?,
        buffer: ByteArray?,
        streamDataType: StreamDataType
    ) {
        // The device id is logged only through SensitiveLogUtils.encrypt; the request id ties this
        // package to the wakeup request.
        val deviceId = DeviceUtils.getDeviceId(context)
        // A new helper is made per call over the current main engine.
        val helper = MultiChannelHelper(aiEngine)
        val wakeupInfo = WakeupInfo()
        wakeupInfo.deviceId = deviceId
        wakeupInfo.requestId = eventId  //设置唤醒requestId，与唤醒包一起上报
        aiLogi(TAG, "uploadRawWakeUpData deviceId = ${
            SensitiveLogUtils.encrypt(deviceId)
        };requestId = $eventId, streamDataType=$streamDataType")
        wakeupInfo.wakeupVendor = vendorName
        // Only the two first-package stream types map to a wakeup type; any other stream type
        // leaves wakeupType null.
        val type = when (streamDataType) {
            StreamDataType.WAKE_UP_AUDIO_FIRST -> WakeupInfo.WakeupType.WAKEUP_REAL
            StreamDataType.WAKE_UP_SUSPECT_AUDIO_FIRST -> WakeupInfo.WakeupType.WAKEUP_SUSP  //疑似唤醒时，wakeupType也需要设置为WAKEUP_SUSP
            else -> null
        }
        wakeupInfo.wakeupType = type

        aiLogi(TAG, "uploadRawWakeUpData $type")

        // The audio meta sent with the package is fixed: FLAC, one channel, 16000 Hz; the channel
        // count is reused as the upload argument.
        val localAudioMeta = WakeupInfo.AudioMeta()
        localAudioMeta.codec = "FLAC"
        localAudioMeta.channel = 1
        localAudioMeta.rate = 16000
        wakeupInfo.audioMeta = localAudioMeta

        // Null when no wakeup event has been stored.
        wakeupInfo.algorithmInfo = mWakeUpEvent?.requestInfo?.wakeupPayload

        helper.uploadData(
            wakeupInfo,
            buffer,
            localAudioMeta.channel,
            16,
            16000,
            object : IUploadCallback {
                override fun onAudioUpload(ver: Int) {
                    aiLogi("SpeechEngineProxyImpl", "onAudioUpload:ver=$ver")
                }
            }
        )
    }

    override fun handleMediaControl(payload: InstructionPayload) {
        aiLogd("handleMediaControl")
        // Media control payloads are handled wholly by mpLayer.
        mpLayer.handleMediaControl(payload)
    }

    override fun isLongAudioPlaying() = mpLayer.isLongAudioPlaying()
    override fun isLongAudioPausing() = mpLayer.isLongAudioPausing()

    /**
     * True when stream PCM is playing or mpLayer is playing audio typed TTS; music or long audio
     * in mpLayer does not count.
     */
    override fun isTtsSpeaking(): Boolean {
        val isStreamPlaying = audioTrack.isPlaying
        val isUrlTtsPlaying = mpLayer.isPlaying() && AudioType.TTS == mpLayer.currentAudioType
        aiLogd("isTtsSpeaking:$isStreamPlaying,$isUrlTtsPlaying")
        return isStreamPlaying || isUrlTtsPlaying
    }

    override fun destroy() {
        aiLogd("destroy")
        // Only the phone bridge is released here; engines are released separately through
        // releaseEngine.
        phoneBridge.release(this.context)
    }

    override fun saveFeedBackAsr(asr: String, requestId: String) {
        FeedbackAsrUtil.writeToCacheFile(context, asr, requestId)
    }

    override fun sendTaskBroadcast(requestId: String, requestType: String) {
        aiLogd("sendTaskBroadcast packageName: ${context.packageName}")
        val intent = Intent("com.lannerex.supervision.ACTION_TASK_TRIGGER")
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.packageName)
        intent.putExtra("request_id", requestId)
        intent.putExtra("request_type", requestType)
        context.sendBroadcast(intent)
    }

    override fun postRowSpeechData(bytes: ByteArray?, offset: Int, length: Int, isFinal: Boolean) {
        // 原始音频数据不做处理
    }

    @SuppressLint("ImplicitSamInstance")
    override fun playTipSound(resourceId: Int, complete: (() -> Unit)?) {
        aiLogd("playTipSound")
        // Options with both media flags at their false default: stopTts stops mpLayer only when no
        // long audio is playing or paused, then the tip sound starts.
        stopTts(stopOptions = TtsStopOptions("playTipSound", null, null, null))
        mpLayer.playTipSound(resourceId, complete)
    }

    override fun postSpeechData(bytes: ByteArray?, offset: Int, length: Int, isFinal: Boolean) {
        // Chunks are posted in call order because workScope has a single thread.
        workScope.launch {
            aiEngine?.postData(bytes, offset, length, isFinal)
        }
    }

    override fun postFeedBackEvent() {
        // The context disables TTS and NLP for this request, and the recognize event turns VAD
        // off.
        val control = Execution.RequestControl()
        control.setDisabled(
            LinkedList<Execution.RequestControlType>().apply {
                add(Execution.RequestControlType.TTS)
                add(Execution.RequestControlType.NLP)
            }
        )
        val feedbackEvent =
            APIUtils.buildEvent(SpeechRecognizer.Recognize().setAsr(Settings.AsrConfig().setVad(false)))
        feedbackEvent.addContext(APIUtils.buildContext(control))
        // 获取当前音量，动态计算压低值
        val volTempUtils = AiSpeechEngine.INSTANCE.appContext.let {
            val str = AudioHelper.streamVolume(it, AudioManager.STREAM_MUSIC)
            MMKVUtils.encode("current_volume", str)
            val maxVolume = AudioHelper.streamMaxVolume(it, AudioManager.STREAM_MUSIC)
            val volTemp = (str / 2).coerceAtMost((maxVolume * 0.2f).toInt())
            (str to volTemp)
        }
        // A computed value of 0 leaves the volume unchanged instead of muting.
        if (volTempUtils.second != 0) {
            AudioHelper.setStreamVolume(AiSpeechEngine.INSTANCE.appContext, AudioManager.STREAM_MUSIC, volTempUtils.second)
            if (LOG_DEBUG) {
                aiLogd(
                    TAG,
                    "postSpeechBegin: 全双工模式且长音频正在播放，请求音频焦点实现压音 当前音量：${volTempUtils.first},设置为：${volTempUtils.second}"
                )
            }
        }
        AudioHelper.requestAudioFocus(AiSpeechEngine.INSTANCE.appContext, AudioManager.STREAM_MUSIC) {
            aiLogd("requestAudioFocus: 全双工模式后台音频焦点变化回调")
        }
        // The event is posted only after ducking and the focus request have been issued.
        workScope.launch {
            aiEngine?.postEvent(feedbackEvent)
        }
    }

    override fun stopTts(dialogId: String?, stopOptions: TtsStopOptions) {
        // Any pending URL TTS job is cancelled first so it cannot start playing after the stop.
        currentSpeakJob?.cancel()
        currentSpeakJob = null

        val longAudioPausing = mpLayer.isLongAudioPausing()
        val longAudioPlaying = mpLayer.isLongAudioPlaying()
        val userPause = mpLayer.isUserPause
        aiLogd(
            "stopTts: $dialogId, resume=$stopOptions paused=$longAudioPausing, " +
                    "playing=$longAudioPlaying, userPause=$userPause"
        )
        // Checked in order: an explicit stop beats resume; resume needs paused long audio not
        // paused by the user; with no flags set, mpLayer is stopped only if no long audio is
        // playing or paused, so playing long audio is left alone.
        when {
            stopOptions.needStopMediaPlayer == true -> {
                stopMediaPlayer(stopOptions.calledFrom)
            }
            stopOptions.needResumeMediaPlayer == true
                    && longAudioPausing
                    && !userPause -> {
                resumeMediaPlayer("isNeedAudioResume")
            }
            !longAudioPausing && !longAudioPlaying -> {
                stopMediaPlayer(stopOptions.calledFrom)
            }
        }

        // With a dialog id only that stream is stopped; without one audioTrack stops whatever it
        // is playing.
        dialogId?.let {
            audioTrack.stopWithId(it, "stopTts")
        } ?: audioTrack.stop(stopOptions.calledFrom)

        // Focus is given up at once here, unlike the 2000 ms delay used after a finished
        // utterance.
        AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "stopTts")
        stopOptions.stopReason?.isBlank()
    }

    override fun startTts(text: String, params: Map<String, String>?): String? {
        // The event is built on the caller's thread so its id can be returned before the queued
        // post runs.
        val buildEvent = eventBuilder.buildEvent(payload = SpeechSynthesizer.Synthesize(text), params = params)
        workScope.launch {
            aiLogi(TAG, "startTts:$text")
            ttsEngine?.postEvent(buildEvent)
        }
        return buildEvent.id
    }

    override fun pauseMediaPlayer(reason: String?) {
        if (LOG_DEBUG) aiLogd(TAG, "pauseMediaPlayer $reason")
        // A non-null reason is passed to userPauseChane with true before pausing; a null reason
        // pauses without that call.
        reason?.let { mpLayer.userPauseChane(it, true) }
        mpLayer.pause()
    }

    override fun resumeMediaPlayer(reason: String?) {
        if (LOG_DEBUG) aiLogd(TAG, "resumeMediaPlayer $reason")
        // The resume does not touch the user pause flag.
        mpLayer.resume()
    }

    override fun stopMediaPlayer(reason: String?) {
        if (LOG_DEBUG) aiLogd(TAG, "stopMediaPlayer:$reason")
        mpLayer.stopAll("stopMediaPlayer:$reason")
    }

    override fun postEvent(
        payload: EventPayload,
        requestId: String?,
        params: Map<String, String>?,
        preRunnable: Runnable?,
        withContext: Boolean,
        isFetchDeviceInfo: Boolean
    ): String {
        // A given request id is reused for the event; otherwise the builder creates the id.
        val event = requestId?.let {
            eventBuilder.buildEvent(payload, params, requestId, withContext)
        } ?: eventBuilder.buildEvent(payload = payload, params = params, withContext = withContext)
        // Fetch-device-info events are also marked passive.
        if (isFetchDeviceInfo) {
            (event.header as EventHeader).isPassive = true
            (event.header as EventHeader).isFetchDeviceInfo = true
        }
        // preRunnable runs synchronously on the caller's thread, before the event is queued.
        preRunnable?.run()
        workScope.launch {
            aiLogd("postEvent:$requestId,${event.id}")
            aiEngine?.postEvent(event)
        }
        return event.id
    }

    /**
     * Sends an already built event to the main engine as is.
     */
    override fun postEvent(event: Event<*>) {
        workScope.launch {
            aiEngine?.postEvent(event)
        }
    }

    override fun interrupt(
        stopTts: Boolean,
        reason: String,
        stopOptions: TtsStopOptions,
        interruptPay: Boolean,
        interruptEngines: Set<EngineType>?
    ) {
        aiLogi(
            TAG,
            "interruptEngine, interruptPay = $interruptPay, interruptEngines = $interruptEngines"
        )
        // Only engines named in interruptEngines are touched; a null set becomes empty and
        // interrupts nothing. interruptPay picks interruptPay() over interrupt() for every
        // selected engine.
        workScope.launch {
            val engines = interruptEngines.orEmpty()
            if (interruptPay) {
                if (engines.contains(EngineType.MAIN) && aiEngine != null) {
                    aiEngine?.interruptPay()
                }

                if (engines.contains(EngineType.IMAGE) && imageEngine != null) {
                    imageEngine?.interruptPay()
                }

                if (engines.contains(EngineType.TTS) && ttsEngine != null) {
                    ttsEngine?.interruptPay()
                }
            } else {
                if (engines.contains(EngineType.MAIN) && aiEngine != null) {
                    aiEngine?.interrupt()
                }
                if (engines.contains(EngineType.IMAGE) && imageEngine != null) {
                    imageEngine?.interrupt()
                }
                if (engines.contains(EngineType.TTS) && ttsEngine != null) {
                    ttsEngine?.interrupt()
                }
            }
        }
    }

    override fun postImageEvent(
        payload: EventPayload,
        requestId: String?,
        isFetchDeviceInfo: Boolean,
        params: Map<String, String>?
    ): String {
        // Image events are always marked passive; isFetchDeviceInfo is copied onto the header and
        // also suppresses the log line.
        val event = requestId?.let {
            eventBuilder.buildEvent(payload = payload, params = params, requestId = it)
        } ?: eventBuilder.buildEvent(payload = payload, params = params)
        (event.header as EventHeader).isPassive = true
        (event.header as EventHeader).isFetchDeviceInfo = isFetchDeviceInfo
        workScope.launch {
            if (!isFetchDeviceInfo) {
                aiLogd("${payload.javaClass.simpleName}, ${event.id}")
            }
            imageEngine?.postEvent(event)
        }
        return event.id
    }

    /**
     * Identity check against the current three fields: once init runs again and replaces an
     * engine, capabilities registered on the old instance stop acting; null is never active.
     */
    internal fun isEngineActive(engine: Engine?): Boolean {
        if (engine == null) {
            return false
        }
        return engine === aiEngine ||
                engine === imageEngine ||
                engine === ttsEngine
    }

    /**
     * 仅在真正对话时执行 TTS
     */
    internal fun isTtsPlayIgnore(): Boolean {
        // TTS is ignored whenever the state machine is idle, so playback only happens during a
        // dialog.
        if (EngineStateMachine.isIdle()) {
            return true
        }
        return false
    }

    /**
     * Local corpus playback skips timing, timer and image tracking; focus is requested and the
     * event forwarded for every utterance.
     */
    override fun onUtteranceStart(
        utteranceId: String?,
        isUrl: Boolean,
        isLocalCorpus: Boolean
    ) {
        aiLogd("onUtteranceStart:$utteranceId,$isUrl,$isLocalCorpus")
        if (!isLocalCorpus) {
            EventTrack.onEventTrackTime(
                utteranceId,
                if (isUrl) EventTrackKv.TTS_URL_START else EventTrackKv.TTS_STREAM_START
            )
            // While long audio is the current media type the session timer keeps running;
            // otherwise TTS start cancels it.
            if (AiSpeechEngine.INSTANCE.currentMediaType == AudioType.LONG_AUDIO) {
                aiLogd("onUtteranceStart:LONG_AUDIO")
            } else {
                AiSpeechEngine.INSTANCE.cancelTimer("TTS开始播报.", true)
            }

            ImageTrackTimeHelper.onTtsPlayStarted(utteranceId)
        }
        // 增加语音助手的声音焦点
        AudioFocusState.doFocusRequest(context, "onUtteranceStart")
        AiSpeechEngine.INSTANCE.onUtteranceStart(utteranceId, isUrl, isLocalCorpus)
    }

    /**
     * Stop path: focus is abandoned at once, the dependency chain is told, and a pending callback
     * for this id runs with false.
     */
    override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {
        aiLogd("onUtteranceStop:$utteranceId,$isUrl")
        // 放弃声音焦点
        AudioFocusState.doFocusAbandon(context, "onUtteranceStop", isUrl = isUrl)

        AiSpeechEngine.INSTANCE.onUtteranceStop(utteranceId, isUrl)
        utteranceId?.let { TtsDependency.onTtsPlayStop(it) }
        if (!utteranceId.isNullOrEmpty()) {
            // 执行停止流TTS的回调
            val callback = pendingSpeakCallbacks.remove(utteranceId)
            callback?.invoke(utteranceId, false)
        }

        // Long audio paused by the system, not by the user, resumes once the TTS stops.
        if (mpLayer.isLongAudioPausing() && !mpLayer.isUserPause) {
            resumeMediaPlayer("onUtteranceStop")
        }
    }

    /**
     * For non-local utterances the countdown restarts, the dialog returns to ASR, the dependency
     * chain is told, and a pending callback runs with true; local corpus leaves pending callbacks
     * in place.
     */
    override fun onUtteranceDone(
        utteranceId: String?,
        isUrl: Boolean,
        isLocalCorpus: Boolean
    ) {
        aiLogd("onUtteranceDone:$utteranceId,$isUrl,$isLocalCorpus")
        if (!isLocalCorpus) {
            AiSpeechEngine.INSTANCE.restartTimer(
                "TTS播报结束.",
                AiSpeechEngine.INSTANCE.countdownTime(true)
            )
            EngineStateMachine.onDialogNode("asr_restart")
            utteranceId?.let { TtsDependency.onTtsPlayDone(it) }

            if (!utteranceId.isNullOrEmpty()) {
                // 执行流TTS完成的回调
                val callback = pendingSpeakCallbacks.remove(utteranceId)
                callback?.invoke(utteranceId, true)
            }
        }
        // 延时放弃焦点
        AudioFocusState.doFocusAbandon(context, "onUtteranceDone", 2000L, isUrl)
        AiSpeechEngine.INSTANCE.onUtteranceDone(utteranceId, isUrl, isLocalCorpus)
        if (mpLayer.isLongAudioPausing() && !mpLayer.isUserPause) {
            resumeMediaPlayer("onUtteranceDone")
        }
    }

    /**
     * Cancelling the previous job before launching keeps only the newest URL request alive; the
     * four-argument onReceiveTtsUrl does the work on workScope.
     */
    override fun onReceiveTtsUrl(dialogId: String?, urls: List<String>, audioType: AudioType) {
        // 通知 TTS URL 到达
        ImageTrackTimeHelper.onTtsUrlReceived(dialogId)
        currentSpeakJob?.cancel()
        currentSpeakJob = workScope.launch {
            onReceiveTtsUrl(this@SpeechEngineProxyImpl, dialogId, audioType, urls)
        }
    }

    /** 播放 TTS，播放完或被停止时回调 onComplete */
    fun startTtsWithCallback(text: String, params: Map<String, String>?, onComplete: (String?, Boolean) -> Unit): String? =
        startTts(text, params)?.also { pendingSpeakCallbacks[it] = onComplete }

    /**
     * Speak(url) 按依赖顺序播放，播放结束或被取消时回调 onComplete
     */
    fun startUrlWithCallback(
        dialogId: String?,
        url: String,
        onComplete: (String?, Boolean) -> Unit
    ) {
        // The dialog id is the callback key; with a null or empty id nothing is scheduled and
        // onComplete runs at once with (null, false).
        if (!dialogId.isNullOrEmpty()) {
            // Registered before scheduling so both the playback path and onCancel can find and
            // remove it.
            pendingSpeakCallbacks[dialogId] = onComplete

            // When run, the dependency chain is notified first and then the URL is played as TTS
            // through onReceiveTtsUrl.
            val runnable = Runnable {
                aiLogd("执行 Speak(url) 指令: dialogId=$dialogId, url=$url")
                TtsDependency.onReceiveTtsSpeech(dialogId)
                onReceiveTtsUrl(dialogId, listOf(url), AudioType.TTS)
            }
            // Cancellation resolves the pending callback with false, so callers always hear back.
            val onCancel = Runnable {
                aiLogd("Speak(url) 依赖被取消: dialogId=$dialogId, url=$url")
                if (!dialogId.isNullOrEmpty()) {
                    pendingSpeakCallbacks.remove(dialogId)?.invoke(dialogId, false)
                }
            }
            if (LOG_DEBUG) {
                aiLogd(
                    TAG,
                    "Current Speak(url) 指令: dialogId=$dialogId, url=$url"
                )
            }

            // Both runnables are handed to TtsDependency under the dialog id.
            TtsDependency.processDependencyTask(dialogId, onCancel, runnable)
            return
        }
        onComplete.invoke(null, false)
    }

    override fun playStreamTts(
        aiStreamTts: AiStreamTts,
        id: String,
        ttsConfig: TtsConfig
    ): String? {
        // Each packet becomes one StreamSynthesize event: BEGIN makes a new ttsEventId and asks
        // for URL streaming audio, FOLLOW carries the text, END closes; all three use the same
        // request id.
        val event = when (aiStreamTts.ttsPacketType) {
            TtsPacketType.TEXT_BEGIN -> {
                ttsEventId = APIUtils.randomRequestId(false)
                SpeechSynthesizer.StreamSynthesize(SpeechSynthesizer.StreamSynthesizeType.BEGIN)
                    .setStartInfo(
                        SpeechSynthesizer.SpeechStreamTtsStartInfo()
                            .setTts(Settings.TtsConfig().apply { streamingAudioType = Settings.TtsAudioType.URL })
                    ).let {
                        eventBuilder.buildEvent(
                            payload = it,
                            params = null,
                            requestId = ttsEventId
                        )
                    }
            }
            TtsPacketType.TEXT_FOLLOW -> {
                SpeechSynthesizer.StreamSynthesize(SpeechSynthesizer.StreamSynthesizeType.SPEAK_STREAM)
                    .setSpeakStream(SpeechSynthesizer.SpeechStreamTtsSpeak(aiStreamTts.text))
                    .let {
                        eventBuilder.buildEvent(
                            payload = it,
                            params = null,
                            requestId = ttsEventId
                        )
                    }
            }
            TtsPacketType.TEXT_END -> {
                SpeechSynthesizer.StreamSynthesize(SpeechSynthesizer.StreamSynthesizeType.END)
                    .let {
                        eventBuilder.buildEvent(
                            payload = it,
                            params = null,
                            requestId = ttsEventId
                        )
                    }
            }
        }

        // Posted to the TTS engine in packet order through the single-thread scope.
        workScope.launch {
            ttsEngine?.postEvent(event)
        }
        return event.id
    }

    override fun uploadImageDataToEngine(
        requestId: String,
        format: String,
        size: Pair<Int, Int>,
        chunk: Pair<Int, Int>,
        bytes: ByteArray?
    ) {
        workScope.launch {
            // format and size are only logged; the engine receives just the bytes and the final
            // flag.
            aiLogd("uploadImageDataToEngine:$requestId,$format,$size,$chunk,${bytes?.size}")
            // The chunk is final when it is the last of the count (indexes run from 0); for
            // example (2, 3) closes the upload. Null bytes are posted with length 0.
            imageEngine?.postData(bytes, 0, bytes?.size ?: 0, chunk.first + 1 == chunk.second)
        }
    }

    companion object {

        /**
         * Picks the engines an interrupt reaches and tags which engine an instruction came from
         * when it is processed.
         */
        enum class EngineType {
            MAIN,
            IMAGE,
            TTS
        }

        enum class WakeUpCmd(val cmd: Int) {
            WAKE_UP_REAL(1),
            WAKE_UP_REAL_MANUAL(2),
            WAKE_UP_SUSPECT(3),
            WAKE_UP_INBIBITION(4)
        }

        @Keep
        enum class AudioType {
            TTS,
            MUSIC,
            LONG_AUDIO
        }

        @Keep
        data class TtsStopOptions(
            val calledFrom: String,
            val needResumeMediaPlayer: Boolean? = false,
            val needStopMediaPlayer: Boolean? = false,
            val stopReason: String?
        )

        /**
         * Every field is optional; the object is serialised with toJson and sent to the app for
         * General.FetchDeviceLog.
         */
        data class FetchDeviceLogParams(
            val feedbackId: String? = null,
            val collectDuration: Long? = null,
            val needRomLog: Boolean? = null,
            val logSize: Long? = null,
            val logLevel: String? = null,
            val isStopCollect: Boolean? = null
        )
    }

    /**
     * Instruction handler for dialog engines; every path returns true.
     */
    inner class NormalCapability(
        private val engineType: EngineType,
        private val registeredEngine: Engine?
    ) : InstructionCapability() {

        override fun process(instruction: Instruction<*>?): Boolean {
            // Instructions from an engine no longer active are reported handled and dropped.
            if (!isEngineActive(registeredEngine)) {
                return true
            }
            aiLogd("onInstructadbion:${instruction?.header?.fullName}")
            // Push sub-instructions are scanned whatever the dialog state; all other processing
            // needs a non-idle session.
            processFetchDeviceLog(instruction)

            if (!EngineStateMachine.isIdle()) {
                instruction?.let {
                    instructionProcessor?.process(
                        it,
                        false,
                        engineType
                    )
                }
            } else {
                aiLogd("onInstruction dialogState:${EngineStateMachine.dialogState()}")
            }
            return true
        }

        override fun processBinary(
            data: ByteArray?,
            extra: String?
        ): Boolean {
            // Binary data from an active engine is logged as hex and left to the base class.
            if (!isEngineActive(registeredEngine)) {
                return true
            }
            aiLogd("processBinary:${data?.toHex()}")
            return super.processBinary(data, extra)
        }

        fun processFetchDeviceLog(instruction: Instruction<*>?) {
            // Only General.Push is examined; its nested instructions are read and the
            // FetchDeviceLog, Speak and Toast kinds handled, others ignored.
            val outerFullName = instruction?.header?.fullName
            if (outerFullName != "General.Push") return

            val pushPayload = instruction?.payload as? General.Push ?: return

            val subInstructions = APIUtils.readInstructions(pushPayload.instructions)
            subInstructions.forEach {
                val fullName = it?.fullName
                when {
                    "General.FetchDeviceLog".equals(fullName, ignoreCase = true) -> {
                        // Start time for the result tracking written after the event is sent.
                        val st = System.currentTimeMillis()

                        val payload = it.payload as? General.FetchDeviceLog
                        // Each optional field is unwrapped with getOrNull, so a missing field
                        // stays null in the params.
                        val ffFeedbackId = payload?.getFeedbackId()?.let { value ->
                            value.getOrNull()
                        }
                        val ffCollectDuration = payload?.getCollectDuration()?.let { value ->
                            value.getOrNull()
                        }
                        val ffNeedRomLog = payload?.isNeedRomLog()?.let { value ->
                            value.getOrNull()
                        }
                        val ffLogSize = payload?.getLogSize()?.let { value ->
                            value.getOrNull()
                        }
                        val ffLogLevel = payload?.getLogLevel()?.let { value ->
                            value.getOrNull()
                        }
                        val ffIsStopCollect = payload?.isStopCollect()?.let { value ->
                            value.getOrNull()
                        }
                        val params = FetchDeviceLogParams(
                            feedbackId = ffFeedbackId,
                            collectDuration = ffCollectDuration,
                            needRomLog = ffNeedRomLog,
                            logSize = ffLogSize,
                            logLevel = ffLogLevel?.toString(),
                            isStopCollect = ffIsStopCollect
                        )
                        // The id comes from the push's message meta, falling back to the feedback
                        // id; with neither, this sub-instruction is skipped and the loop goes on.
                        val id = pushPayload.msgMeta.getOrNull()?.id ?: params.feedbackId
                            ?: return@forEach

                        AiSpeechEngine.INSTANCE.sendEventToApp(
                            id,
                            id,
                            params.toJson(),
                            2
                        )
                        val ed = System.currentTimeMillis()

                        // Tracking needs an instruction id; without one nothing is recorded.
                        it.id?.let { instructionId ->
                            EventTrack.trackInstructionProcessorResultEvent(
                                requestId = ImageEventCache.dialogId,
                                commandId = instructionId,
                                name = "General.FetchDeviceLog",
                                status = "success",
                                type = "CERTAINLY",
                                startTime = st,
                                endTime = ed,
                                isPush = true
                            )
                        }
                    }

                    "SpeechSynthesizer.Speak".equals(fullName, ignoreCase = true) -> {
                        val st = System.currentTimeMillis()
                        // Only a Speak carrying a url is played; without one nothing is scheduled
                        // or tracked.
                        val speakInst = it.payload as? SpeechSynthesizer.Speak
                        val header = it.header as InstructionHeader
                        val dialogId = header.dialogId.getOrNull()
                        val url = speakInst?.url?.let { speakUrl ->
                            speakUrl.getOrNull()
                        }

                        if (url != null) {
                            // The callback ignores its arguments, so the record is written once
                            // the URL plays out, is stopped or is cancelled, or at once when the
                            // dialog id is empty.
                            startUrlWithCallback(dialogId, url) { _, _ ->
                                val ed = System.currentTimeMillis()
                                it.id?.let { instructionId ->
                                    EventTrack.trackInstructionProcessorResultEvent(
                                        requestId = dialogId,
                                        commandId = instructionId,
                                        name = "SpeechSynthesizer.Speak",
                                        status = "success",
                                        type = "CERTAINLY",
                                        startTime = st,
                                        endTime = ed,
                                        isPush = true
                                    )
                                }
                            }
                        }
                    }

                    "Template.Toast".equals(fullName, ignoreCase = true) -> {
                        val st = System.currentTimeMillis()

                        // While thinking with an image the toast is skipped entirely, with no
                        // tracking.
                        if (ImageEventCache.isThinkWithImage) {
                            return@forEach
                        }

                        val textTemplate =
                            it.payload as? Template.Toast
                        val header = it.header as InstructionHeader
                        val dialogId = header.dialogId.getOrNull()
                        val nullableText = textTemplate?.text
                        aiLogd("Current Toast 指令: dialogId=$dialogId, toastText=$nullableText")
                        // The toast text goes out as a final text response with the transaction id
                        // and the current stream id.
                        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                            dialogId = dialogId,
                            sessionId = (it.header as InstructionHeader?)?.transactionId?.getOrNull(),
                            result = nullableText,
                            isFinal = true,
                            instructionJson = it.toString(),
                            streamId = EngineStateMachine.streamId()
                        )
                        val ed = System.currentTimeMillis()
                        it.id?.let { instructionId ->
                            EventTrack.trackInstructionProcessorResultEvent(
                                requestId = dialogId,
                                commandId = instructionId,
                                name = "Template.Toast",
                                status = "success",
                                type = "CERTAINLY",
                                startTime = st,
                                endTime = ed,
                                isPush = true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stream handler; its own ttsId tracks the dialog this instance last started, separate from
     * the shared curTtsId.
     */
    inner class StreamCapability(
        private val engineType: EngineType,
        private val registeredEngine: Engine?
    ) : LargeModelCapability() {
        private var ttsId: String? = ""
        override fun onStreamInstruction(instruction: Instruction<*>?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onStreamInstruction:${instruction?.header?.fullName}")
            // Idle sessions drop stream instructions unless isInnerAliAqHealth holds.
            if (EngineStateMachine.isIdle() && !EngineStateMachine.isInnerAliAqHealth()) {
                aiLogi(TAG, "onStreamInstruction dialogState:${EngineStateMachine.dialogState()}," +
                            " EngineStateMachine.innerState=${EngineStateMachine.innerState()}")
                return
            }
            // The engine sees the instruction before the processor handles it with the stream flag
            // true.
            AiSpeechEngine.INSTANCE.onStreamInstruction(instruction)
            instruction?.let {
                instructionProcessor?.process(
                    it,
                    true,
                    engineType
                )
            }
        }

        override fun onTtsData(data: ByteArray?, dialogId: String?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onTtsData:${data?.size.toString()}")
            // First-pack time is recorded only when not idle, but before the null check, so a null
            // chunk still records it.
            if (isTtsPlayIgnore()) {
                return
            }
            EventTrack.onEventTrackTime(dialogId, EventTrackKv.TTS_FIRST_PACK_RECEIVED)
            if (data == null) {
                return
            }
            // 丢弃不属于当前播放的 TTS 数据
            if (ttsId != curTtsId && !EngineStateMachine.isStandByImmersive()) {
                aiLogW(
                    TAG,
                    "onTtsData: data DROPPED! ttsId=$ttsId, curTtsId=$curTtsId, dataSize=${data.size}"
                )
                return
            }
            try {
                // Data is written under curTtsId; a failure is logged so one bad chunk does not
                // break the callback.
                audioTrack.onReceiveData(curTtsId.toString(), data)
            } catch (e: Exception) {
                aiLogE(
                    TAG,
                    "onTtsData: onReceiveData failed, curTtsId=$curTtsId, dataSize=${data.size}, error=${e.message}"
                )
            }
        }

        override fun onTtsFinish(dialogId: String?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onTtsFinish:$dialogId")
            // A null dialog id is passed on as the string "null".
            audioTrack.onReceiveDataEnd(dialogId.toString())
        }

        override fun onTtsStart(sampleRate: Int, dialogId: String?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onTtsStart:$sampleRate,$dialogId")
            // Idle sessions ignore the stream start, so curTtsId is left as it was.
            if (isTtsPlayIgnore()) return
            EventTrack.onEventTrackTime(dialogId, EventTrackKv.TTS_STREAM_START)

            // Any audio in mpLayer is stopped outright, unlike TtsCapability.onPlayStart, which
            // pauses long audio.
            if (mpLayer.isAudioPlaying()) {
                mpLayer.stopAll("onTtsStart")
            }

            SoundPlayer.INSTANCE.stop(R.raw.standby_enter)
            // Both ids are set before the player restarts so the first data chunk passes the ttsId
            // check.
            ttsId = dialogId
            curTtsId = dialogId
            // The previous stream is stopped before ensurePlaying and play start this dialog.
            audioTrack.stop("onTtsStart")
            audioTrack.ensurePlaying()
            audioTrack.play()
        }
    }

    /**
     * PCM TTS handler; requestJudgment decides whether an idle state machine suppresses playback.
     */
    inner class TtsCapability(
        private val requestJudgment: Boolean = true,
        private val registeredEngine: Engine? = null
    ) : SpeechSynthesizerCapability() {

        private var ttsId: String? = ""
        /**
         * Only logged; the dialog-id overload does the work.
         */
        override fun onPlayFinish() {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onPlayFinish")
        }

        override fun onPlayStart(sampleRate: Int) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onPlayStart")
        }

        override fun onPlayFinish(dialogId: String?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onPlayFinish:$dialogId,$requestJudgment")
            if (requestJudgment && isTtsPlayIgnore()) {
                return
            }
            // Ends the stream under this instance's ttsId, not the dialog id given.
            audioTrack.onReceiveDataEnd(ttsId.toString())
        }

        override fun onPlayStart(sampleRate: Int, dialogId: String?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            aiLogd("onPlayStart:$sampleRate，$dialogId,$requestJudgment")
            if (requestJudgment && isTtsPlayIgnore()) {
                return
            }
            // A dialog whose id equals the stored calendar permission dialog id is not played.
            if (MMKVUtils.decodeString("current_dialog_id_calendar_permission", "") == dialogId) {
                aiLogd(
                    TAG,
                    "onPlayStart: 阻止TTS播放, mkv=${
                        MMKVUtils.decodeString("current_dialog_id_calendar_permission")
                    },dialogId=${dialogId}"
                )
                return
            }
            // Long audio is paused, not stopped, and music volume is restored from the value
            // postFeedBackEvent saved; a stored 0 leaves the volume alone. Other mpLayer audio is
            // stopped.
            if (mpLayer.isLongAudioPlaying()) {
                mpLayer.pause()
                val volTemp = MMKVUtils.decodeInt("current_volume")
                if (volTemp != 0) {
                    // 恢复长音频音量
                    AudioHelper.setStreamVolume(AiSpeechEngine.INSTANCE.appContext, AudioManager.STREAM_MUSIC, volTemp)
                }
            } else if (mpLayer.isAudioPlaying()) {
                mpLayer.stopAll("onPlayStart")
            }
            SoundPlayer.INSTANCE.stop(R.raw.standby_enter)
            // Shared and own id are set together so onPcmData accepts this dialog's chunks.
            ttsId = dialogId
            curTtsId = dialogId
            audioTrack.stop("onPlayStart")
            audioTrack.ensurePlaying()
            audioTrack.play()
        }

        override fun onPcmData(data: ByteArray?) {
            if (!isEngineActive(registeredEngine)) {
                return
            }
            // Checks run in order: active engine, idle gate when requestJudgment, empty ttsId,
            // calendar-permission block, tracking, null data, id match.
            aiLogd("onPcmData:$ttsId,$curTtsId,${data?.size},$requestJudgment")
            if (requestJudgment && isTtsPlayIgnore()) {
                return
            }
            if (ttsId.isNullOrEmpty()) {
                return
            }

            if (MMKVUtils.decodeString("current_dialog_id_calendar_permission", "") == ttsId) {
                aiLogd(
                    TAG,
                    "onPcmData: 阻止TTS数据播放,mkv=${
                        MMKVUtils.decodeString("current_dialog_id_calendar_permission")
                    }, ttsId=$ttsId"
                )
                return
            }

            // The first-pack time is recorded before the null check.
            EventTrack.onEventTrackTime(ttsId, EventTrackKv.TTS_FIRST_PACK_RECEIVED)
            if (data == null) {
                return
            }
            // Chunks are dropped once another stream has taken curTtsId; unlike onTtsData there is
            // no standby immersive exception.
            if (ttsId != curTtsId) {
                return
            }

            audioTrack.onReceiveData(ttsId.toString(), data)
        }
    }
}
