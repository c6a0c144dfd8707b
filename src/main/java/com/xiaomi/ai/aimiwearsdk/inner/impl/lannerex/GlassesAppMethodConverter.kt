/*
 * Connects a wearable host (earphone or glasses) to the AiSpeechEngine singleton by implementing
 * SelteToEngine. It translates between the host's stream and event types and engine calls in both
 * directions. Inbound audio and image packets enter through inputStreamData, and host events enter
 * through inputEvent. Outbound engine callbacks arrive at engineObserver, which maps integer state
 * and event codes to device or app events sent through the stored proxies. initEngine must run
 * before the rest: it caches configuration, registers the observer that drains ttsTasksMaps, then
 * releases and restarts the engine.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.xiaomi.ability.R
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ai.aimiwearsdk.aiLog
import com.xiaomi.ai.aimiwearsdk.devicetrack.DeviceTrackDispatch
import com.xiaomi.ai.aimiwearsdk.inner.SelteToDefault
import com.xiaomi.ai.aimiwearsdk.inner.SelteToEngine
import com.xiaomi.ai.aimiwearsdk.push.PushDispatcher
import com.xiaomi.ai.internal.context.AppContextCacheManager
import com.xiaomi.ai.internal.o95.LocationManager
import com.xiaomi.ai.internal.review.ContentReviewManager
import com.xiaomi.ai.internal.translation.SelteToDualPathTranslateManager
import com.xiaomi.ai.internal.translation.SelteToTranslateManager
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.config.AiCapability
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.AppConfig
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.config.EnvConfig
import com.xiaomi.ai.wear.spec.config.LinkConfig
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.ai.wear.spec.conversation.TtsStopParams
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.ai.wear.spec.device.DeviceContext
import com.xiaomi.ai.wear.spec.device.DeviceContextChangeListener
import com.xiaomi.ai.wear.spec.device.IWearableDeviceProxy
import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.event.network.SystemEventName
import com.xiaomi.ai.wear.spec.event.network.SelteToSystemEvent
import com.xiaomi.ai.wear.spec.event.operate.AppTrackEvent
import com.xiaomi.ai.wear.spec.event.operate.MultiModalCmd
import com.xiaomi.ai.wear.spec.event.operate.MultiModalEvent
import com.xiaomi.ai.wear.spec.event.operate.SceneFeedbackEvent
import com.xiaomi.ai.wear.spec.event.operate.ShowOriginPicEvent
import com.xiaomi.ai.wear.spec.event.operate.VoiceFeedbackEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToChatImageEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToContactsAuthCheckEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToLocationAuthCheckEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToTranslateActionEvent
import com.xiaomi.ai.wear.spec.event.operate.SeltetoRemindPermissionEvent
import com.xiaomi.ai.wear.spec.event.push.ShowPushEvent
import com.xiaomi.ai.wear.spec.event.sync.DeviceStatus
import com.xiaomi.ai.wear.spec.event.sync.PermissionType
import com.xiaomi.ai.wear.spec.event.sync.SyncStatus
import com.xiaomi.ai.wear.spec.event.sync.TtsStatus
import com.xiaomi.ai.wear.spec.event.sync.VoiceStatus
import com.xiaomi.ai.wear.spec.event.sync.SelteToMultiModalSyncEvent
import com.xiaomi.ai.wear.spec.event.sync.SelteToPermissionSyncEvent
import com.xiaomi.ai.wear.spec.event.translation.SelteToTranslateAudioEvent
import com.xiaomi.ai.wear.spec.event.translation.SelteToTranslatedPostASREvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEventName
import com.xiaomi.ai.wear.spec.event.voice.WakeUpEvent
import com.xiaomi.ai.wear.spec.event.voice.WakeUpType
import com.xiaomi.ai.wear.spec.event.voice.SelteToChatExceptionEvent
import com.xiaomi.ai.wear.spec.event.voice.SelteToDeviceTrackEvent
import com.xiaomi.ai.wear.spec.model.AppPointData
import com.xiaomi.ai.wear.spec.review.ContentReviewResult
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.ai.wear.spec.stream.AIStreamDataFirst
import com.xiaomi.ai.wear.spec.stream.AIStreamDataOcr
import com.xiaomi.ai.wear.spec.stream.StreamDataFormat
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.ai.wear.spec.translation.TranslationAudioData
import com.xiaomi.ai.wear.spec.translation.TranslationResult
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.AccountConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.AuthConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.TranslationConfig
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechEngineListener
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.aivs.standbycp.IStandbyCpAudioCacheListener
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpAudioCacheRegistry
import com.xiaomi.aimiwear.sdk.aivs.player.UtteranceListener
import com.xiaomi.aimiwear.sdk.aivs.utils.CommonUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear_ui.chat.ChatContentType
import com.xiaomi.aimiwear_ui.network.NetworkMonitor
import com.xiaomi.aimiwear_ui.service.MiLiteComponent
import com.xiaomi.aimiwear_ui.service.MiLiteHelper
import com.xiaomi.aimiwear_ui.utils.EnvRefreshHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A singleton, so every field below is process-wide and shared by all callers and callback
 * threads. The device and app proxies start as the SelteToDefault values until addDeviceProxy and
 * addAppProxy replace them.
 */
object GlassesAppMethodConverter : SelteToEngine {

    /**
     * Receives app context pushes once addAppProxy installs it. Only one AppContext subtype is
     * acted on: it asks the engine to refresh its "scan_pay" monitor data. Every other subtype is
     * only logged.
     */
    object APP_CONTEXT_LISTENER : IWearableAppProxy.AppContextCallback {
        override fun onContextUpdate(appContext: IWearableAppProxy.AppContext) {
            aiLogi("onContextUpdate: ${appContext.javaClass}")
            when (appContext) {
                is IWearableAppProxy.AppContext.AliPayContext -> {
                    // 通知上下文更新
                    AiSpeechEngine.INSTANCE.onMonitorEvent("scan_pay")
                }
            }
        }
    }

    /**
     * JSON shape of the scene feedback payload (app event 2). Every field is nullable with a null
     * default, so keys missing from the JSON stay null. buildSceneFeedbackEvent copies the fields
     * one to one into SceneFeedbackEvent.
     */
    data class FetchDeviceLogPayload(
        val feedbackId: String? = null,
        val collectDuration: Long? = null,
        val needRomLog: Boolean? = null,
        val logSize: Long? = null,
        val logLevel: String? = null,
        val isStopCollect: Boolean? = null
    )

    /**
     * Set by each WakeUpEvent and cleared by the first SelteToChatExceptionEvent that follows it.
     */
    private val isVoiceWakeUp = AtomicBoolean(false)

    /**
     * Receives device context pushes from the proxy set in addDeviceProxy. It keeps only the
     * latest context and asks the engine to refresh both its "wearable" and its "media" monitor
     * data on every change.
     */
    object aiDeviceListener : DeviceContextChangeListener {
        var mDeviceContext: DeviceContext? = null

        override fun onContextUpdate(deviceCurrentContext: DeviceContext) {
            aiLog("设备上下文变化： ${deviceCurrentContext.toJson()}")
            mDeviceContext = deviceCurrentContext
            AiSpeechEngine.INSTANCE.onMonitorEvent("wearable")
            AiSpeechEngine.INSTANCE.onMonitorEvent("media")
        }

        /**
         * Returns the last pushed context, or null until the device proxy has pushed one.
         */
        fun getContext(): DeviceContext? {
            return mDeviceContext
        }
    }

    /**
     * Key that identifies the TTS results observer registered in initEngine.
     */
    val OBSERVER_OUT_PLAY_TTS_KEY = "out_play_tts"

    // 用于存储TTS播放完成后的回调任务
    private val ttsTasksMaps = ConcurrentHashMap<String, Runnable>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Every device-bound event (sync status, voice commands, multimodal requests) goes through
     * whatever proxy is stored here at call time. Before addDeviceProxy runs, that is the default
     * proxy.
     */
    internal var mDeviceProxy: IWearableDeviceProxy = SelteToDefault.DEFAULT_DEVICE_PROXY
    /**
     * App-bound events from engineObserver.sendEventToApp go through this proxy. addAppProxy
     * replaces it and also hands it to ProxyHolder.
     */
    private var mAppProxy: IWearableAppProxy = SelteToDefault.DEFAULT_APP_PROXY
    /**
     * Kept from initEngine so refreshEngine can rebuild auth without the caller passing the app
     * config again. If it is still null, refreshEngine gives up.
     */
    var mAppConfig: AppConfig? = null
    private val counter = AtomicLong(0x00)
    /**
     * Set by initTrackConfig or setTrackConfig. When present it overrides appConfig.trackConfig in
     * initEngine and is reapplied on each initEngineInternal.
     */
    var mTrackConfig: TrackConfig? = null

    /**
     * The order matters. The user id and media services come first, then the TTS observer and the
     * config caches, then tracking and translation config, and last the engine is released and
     * started again with fresh auth. Every call repeats all the registrations in this method.
     */
    override fun initEngine(
        context: Context,
        deviceInfo: DeviceInfo,
        appConfig: AppConfig,
        linkConfig: LinkConfig,
        envConfig: EnvConfig,
        aiWearCapability: AiCapability
    ) {
        // The user id is stored globally before any service initialises.
        MiAccountManager.setUserId(linkConfig.userId)
        // The music and radio services each get their own event handler, preview or current-song
        // handler, and an error handler built with this context.
        MusicApiService.INSTANCE.init(context, MediaEventHandler, MediaPreviewHandler, MusicErrorHandler(context))
        RadioApiService.INSTANCE.init(context, RadioMediaEventHandler, InitLannerexCurSongHandler, RadioErrorHandler(context))

        // 注册AppContext为Hook对象
        AppContextCacheManager.registerHook()

        // This observer runs the stop tasks that playTts and playStreamTts store. Any such task
        // stored for an utterance that ends before this registration would never run.
        AiSpeechEngine.INSTANCE.addTtsResultsObserver(
            OBSERVER_OUT_PLAY_TTS_KEY,
            null,
            ttsResultsObserver()
        )

        mAppConfig = appConfig
        ConfigCache.cacheDeviceInfo(deviceInfo)
        ConfigCache.ability = aiWearCapability
        // An explicit cpvVersion in the app config wins; otherwise a fixed value is picked per
        // device category, with -1 for OTHERS. Example: a GLASSES device with a null cpvVersion
        // stores 2000700.
        val cpvVersion = appConfig.cpvVersion ?: when (deviceInfo.deviceCategory) {
            DeviceCategory.EARPHONE -> 2000500L
            DeviceCategory.GLASSES -> 2000700L
            DeviceCategory.OTHERS -> -1L
        }
        MMKVUtils.encode("cpvVersion", cpvVersion)
        // Maps the category to a user agent label. If the else branch yields null, the write is
        // skipped and any value stored earlier under that key stays.
        val userAgent = when (deviceInfo.deviceCategory) {
            DeviceCategory.EARPHONE -> "Earphone"
            DeviceCategory.GLASSES -> "Glass"
            DeviceCategory.OTHERS -> "Other"
            else -> null
        }
        userAgent?.let { MMKVUtils.encode("userAgentType", it) }
        // The firmware version is persisted next to cpvVersion and the user agent type.
        MMKVUtils.encode("firmwareVersion", deviceInfo.firmWareVersion)

        // Written only when LOG_DEBUG is on and a log hooker is installed.
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "=gamc=",
            "initEngine, deviceInfo = $deviceInfo, appConfig = $appConfig, envConfig = $envConfig"
        )
        // A track config given earlier through initTrackConfig or setTrackConfig takes precedence
        // over the one bundled in appConfig.
        val trackConfig = mTrackConfig ?: appConfig.trackConfig
        EventTrackHelper.initConfig(trackConfig, linkConfig.userId, deviceInfo)

        // The translation config reuses the app's client id, key and sign secret plus the device
        // category. It is cached before the engine restart below.
        ConfigCache.translationConfig = (
            TranslationConfig(
                deviceType = deviceInfo.deviceCategory,
                clientId = appConfig.clientId,
                apiKey = appConfig.appKey,
                signSecret = appConfig.signSecret,
                userAgent = CommonUtils.getUserAgent(context)
            )
        )
        // 注册环境刷新回调，在环境刷新时自动刷新引擎
        EnvRefreshHelper.registerRefreshCallback(
            RefreshEngineAction(
                context = context,
                linkConfig = linkConfig,
                deviceInfo = deviceInfo
            )
        )
        // 设置 Session 退出通知回调
        AiSpeechEngine.INSTANCE.setOnSessionExitCallback(sessionExitCallback)

        // The engine is released before it is initialised, so each initEngine call starts it from
        // a released state. Tracking, translation and the observers are already set up by this
        // point.
        AiSpeechEngine.INSTANCE.releaseEngine()
        initEngineInternal(deviceInfo, appConfig, linkConfig)
        // 注册 Standby CP 音频缓存回调
        StandbyCpAudioCacheRegistry.register(standbyCpCacheCallback())
    }

    /**
     * Stores the config for later engine inits and applies it to tracking at once. deviceInfo may
     * be null here, unlike in initEngine.
     */
    override fun initTrackConfig(
        config: TrackConfig,
        userId: String,
        deviceInfo: DeviceInfo?
    ) {
        mTrackConfig = config
        EventTrackHelper.initConfig(config, userId, deviceInfo)
    }

    // 统一初始化引擎逻辑
    private fun initEngineInternal(
        deviceInfo: DeviceInfo,
        appConfig: AppConfig,
        linkConfig: LinkConfig
    ) {
        // 构建认证信息
        val authConfig = AuthConfig(
            appConfig.clientId,
            appConfig.clientSecret,
            appConfig.redirectUrl,
            deviceInfo.platformId,
            deviceInfo.deviceId,
        )
        // Auth is cached before engine init. inputEvent later reads the cached device id from
        // ConfigCache.authConfig to pick the network-tip voice.
        ConfigCache.cacheAuthConfig(authConfig)
        // Reapplies the stored track config with the current user id, so a refresh after an
        // account change tracks under the new id.
        if (mTrackConfig != null) {
            EventTrackHelper.initConfig(mTrackConfig!!, linkConfig.userId, deviceInfo)
        }
        // init receives the auth config and startup receives the account. The third AccountConfig
        // argument is always false from here.
        AiSpeechEngine.INSTANCE.init(LibContextHolder.context, authConfig)
        AiSpeechEngine.INSTANCE.startup(
            accountConfig = AccountConfig(
                linkConfig.userId,
                linkConfig.accountPassportToken,
                false
            )
        )
    }

    /**
     * Unlike initEngine, this does not release the engine or register anything again. It only
     * updates the user id and reruns init and startup. If initEngine never stored an app config,
     * it logs a warning and returns from refreshEngine, after the user id has already been
     * changed.
     */
    override fun refreshEngine(context: Context, linkConfig: LinkConfig, deviceInfo: DeviceInfo) {
        MiAccountManager.setUserId(linkConfig.userId)
        initEngineInternal(deviceInfo, mAppConfig ?: run {
            aiLogW("刷新链接未找到初始化传入的app配置，异常退出")
            return
        }, linkConfig)
    }

    /**
     * Routes each packet by type. Wake-up and suspect audio are uploaded as single packages from
     * their FIRST packets only, and their FOLLOW packets are dropped. Voice audio is streamed to
     * the engine. Cropped images are streamed. Thumbnails are discarded. OCR data is posted in one
     * call. Any other type is only logged.
     */
    override fun inputStreamData(aiStreamData: AIStreamData) {
        when (aiStreamData.type) {
            StreamDataType.WAKE_UP_AUDIO_FIRST -> {
                (aiStreamData as AIStreamDataFirst).fileSize
                // Only the FIRST packet is uploaded; the WAKE_UP_AUDIO_FOLLOW branch does nothing,
                // so the clip goes to the engine as one package.
                postWakeUpAndSuspectDataOnePackage(aiStreamData)
            }

            StreamDataType.WAKE_UP_AUDIO_FOLLOW -> {
            }

            StreamDataType.WAKE_UP_SUSPECT_AUDIO_FIRST -> {
                // Suspect wake-up audio takes the same single-package upload; the packet type is
                // passed through to tell the two apart.
                postWakeUpAndSuspectDataOnePackage(aiStreamData)
            }

            StreamDataType.WAKE_UP_SUSPECT_AUDIO_FOLLOW -> {
            }

            StreamDataType.VOICE_AUDIO_FIRST -> {
                // 判断是否需要使用双工
                if (EngineStateMachine.isFirstVoiceSendDuplexEvent()) {
                    // Speech-begin is posted ahead of the first audio bytes only when the state
                    // machine reports that the first voice packet should open a duplex event.
                    AiSpeechEngine.INSTANCE.postSpeechBegin()
                }
                // The first packet goes to recognition and is then also handed to the standby CP
                // audio manager, if one exists along the proxy chain.
                postAudioData(aiStreamData)
                // 待机CP场景下，第一包音频写入缓存
                AiSpeechEngine.INSTANCE.proxy.instructionProcessor?.applicationProcessor?.standbyCpAudioManager?.handleAudioFirst(aiStreamData.data)
            }

            StreamDataType.VOICE_AUDIO_FOLLOW -> {
                // Every follow packet goes to normal recognition and to the standby CP cache. When
                // a standby CP intent is active and the state machine is in one of two inner
                // states, the packet is also sent in real time under a rewritten type.
                postAudioData(aiStreamData)
                // APP 缓存待机CP 的音频数据 同时上送后续的音频数据
                AiSpeechEngine.INSTANCE.proxy.instructionProcessor?.applicationProcessor?.standbyCpAudioManager?.handleAudioFollow(aiStreamData.data)

                // 针对 待机CP 支付宝音频流上送
                val standbyCpCache = AiSpeechEngine.INSTANCE.proxy.instructionProcessor?.applicationProcessor?.standbyCpCache
                // The type field is reassigned on the caller's own packet object before sending,
                // so the caller sees the rewritten type afterwards. If neither inner state holds,
                // nothing extra is sent.
                if (standbyCpCache?.getIsStandbyCpIntent() == true && EngineStateMachine.isInnerAliPayState()) {
                    // 待机CP-支付宝: realtime 上送
                    aiStreamData.type = StreamDataType.SCANPAY_AUDIO_STREAM_FOLLOW
                    AiSpeechEngine.INSTANCE.proxy.instructionProcessor?.applicationProcessor?.standbyCpAudioManager?.sendRealtimeAudio(
                        aiStreamData.data,
                        aiStreamData.type
                    )
                } else if (standbyCpCache?.getIsStandbyCpIntent() == true && EngineStateMachine.isInnerAliAgsState()) {
                    // 待机CP-支付宝 AGS:
                    aiStreamData.type =
                        StreamDataType.ALIPAY_AGS_AUDIO_STREAM_FOLLOW
                    AiSpeechEngine.INSTANCE.proxy.instructionProcessor?.applicationProcessor?.standbyCpAudioManager?.sendRealtimeAudio(
                        aiStreamData.data,
                        aiStreamData.type
                    )
                }
            }

            StreamDataType.IMAGE_CROPPED_FIRST -> {
                // The cast below throws ClassCastException if a cropped-first packet is not an
                // AIStreamDataFirst. Example: fileSize 10000 with 4096 bytes in this packet gives
                // postImageBegin(10000, 4096, CROPPED), and then those 4096 bytes are posted as
                // data.
                val length = aiStreamData.data.size
                AiSpeechEngine.INSTANCE.postImageBegin(
                    (aiStreamData as AIStreamDataFirst).fileSize,
                    length,
                    ImageFileHandler.ImageType.CROPPED
                )
                AiSpeechEngine.INSTANCE.postImageData(aiStreamData.data)
            }

            StreamDataType.IMAGE_CROPPED_FOLLOW -> {
                // Follow packets are appended with no begin call, so they rely on a CROPPED_FIRST
                // packet having opened the image.
                AiSpeechEngine.INSTANCE.postImageData(aiStreamData.data)
            }

            // Thumbnail packets, first and follow, are accepted and ignored.
            StreamDataType.IMAGE_THUMBNAIL_FIRST -> {
            }

            StreamDataType.IMAGE_THUMBNAIL_FOLLOW -> {
            }

            StreamDataType.IMAGE_OCR_DATA -> {
                // The cast throws ClassCastException if an OCR-typed packet is not an
                // AIStreamDataOcr. The OCR bytes go to the engine in a single call together with
                // fileSize.
                val aiStreamDataOcr = aiStreamData as AIStreamDataOcr
                AiSpeechEngine.INSTANCE.postImageOcrData(aiStreamDataOcr.fileSize, aiStreamData.data)
            }

            else -> {
                aiLogi("Not supported yet: ${aiStreamData.type}")
            }
        }
    }

    /**
     * PCM is posted whole, from offset 0 over the full array length, with the last flag false.
     * Formats outside the listed ones fall into the empty else and are dropped.
     */
    private fun postAudioData(aiStreamData: AIStreamData) {
        when (aiStreamData.format) {
            StreamDataFormat.PCM -> {
                AiSpeechEngine.INSTANCE.postSpeechData(aiStreamData.data, 0, aiStreamData.data.size, false)
            }

            StreamDataFormat.MSBC -> {
                // todo: msbc->pcm
                TODO()
            }

            StreamDataFormat.OPUS -> {
                // todo: opus->pcm
                TODO()
            }

            else -> {}
        }
    }

    /**
     * Uploads a wake-up or suspect clip in one call, with a fixed vendor string, an empty second
     * argument, the raw bytes and the packet type. Only PCM reaches the engine; unlisted formats
     * are dropped.
     */
    fun postWakeUpAndSuspectDataOnePackage(aiStreamData: AIStreamData) {
        when (aiStreamData.format) {
            StreamDataFormat.PCM -> {
                aiLogi("=gamc=", "postWakeUpAndSuspectDataOnePackage, aiStreamData=${aiStreamData.type}, aiStreamData=${aiStreamData}")
                AiSpeechEngine.INSTANCE.uploadWakeupDataOnePackage(
                    "xiaomi",
                    "",
                    aiStreamData.data,
                    aiStreamData.type
                )
            }

            StreamDataFormat.MSBC -> {
                // todo: msbc->pcm
                TODO()
            }

            StreamDataFormat.OPUS -> {
                // todo: opus->pcm
                TODO()
            }

            else -> {}
        }
    }

    /**
     * Unlike initTrackConfig, this does not call initConfig. It only swaps the config object on
     * EventTrackHelper and keeps it for later engine inits.
     */
    override fun setTrackConfig(trackConfig: TrackConfig) {
        mTrackConfig = trackConfig
        EventTrackHelper.trackConfig = trackConfig
    }

    /**
     * The session id is the engine's current transaction id, or empty when there is none. Without
     * a callback the content goes straight into history. With a callback, ContentReviewManager
     * reviews it first and ChatHistoryReviewCallback receives the result. TTS content is reviewed
     * as output and every other type as input.
     */
    override fun updateChatHistory(
        dialogId: String,
        content: String,
        chatContentType: ChatContentType,
        isAgent: Boolean,
        isAiGenerate: Boolean,
        reviewCallback: ((ContentReviewResult) -> Unit)?
    ) {
        // Read once at call time and passed into both the direct write and the review callback.
        val sessionId = AiSpeechEngine.INSTANCE.transactionId.orEmpty()
        if (reviewCallback == null) {
            // 未注册审查回调直接透传
            doWriteChatHistory(
                sessionId = sessionId,
                dialogId = dialogId,
                content = content,
                type = chatContentType,
                isAgent = isAgent,
                isAiGenerate = isAiGenerate
            )
            return
        }

        ContentReviewManager.review(
            content = content,
            isOutputReview = chatContentType == ChatContentType.TTS,
            ChatHistoryReviewCallback(sessionId, dialogId, content, chatContentType, isAgent, isAiGenerate, reviewCallback)
        )
    }

    /**
     * ChatContentType is stored as its enum ordinal, so reordering that enum's constants changes
     * what gets recorded. The full content is also written to the log.
     */
    fun doWriteChatHistory(
        sessionId: String,
        dialogId: String,
        content: String,
        type: ChatContentType,
        isAgent: Boolean,
        isAiGenerate: Boolean
    ) {
        aiLogi("=gamc=", "updateChatHistory: dialogId=$dialogId, content=$content sessionId=$sessionId, isAgent=$isAgent")
        AiSpeechEngine.INSTANCE.addToChatHistory(
            transactionId = sessionId,
            dialogId = dialogId,
            chatContent = content,
            type = type.ordinal,
            isAgent = isAgent,
            isAiGenerate = isAiGenerate
        )
    }

    override fun log(msg: String) {
        // Host log lines are written under the same "=gamc=" tag as this object's own logging.
        aiLogi("=gamc=", msg)
    }

    /**
     * Delegates to the current device proxy, so the result depends on what addDeviceProxy
     * installed. Before that, the default proxy answers.
     */
    override fun <T : DeviceContext> getTypedDeviceContext(clazz: Class<T>): T {
        return mDeviceProxy.getTypedDeviceContext(clazz)
    }

    /**
     * Besides storing the proxy, this wires aiDeviceListener into it and registers engineObserver
     * (key "=gamc=") and a new DeviceProxyWearableFunc with the engine. Each call registers them
     * again.
     */
    override fun addDeviceProxy(wearableDeviceProxy: IWearableDeviceProxy) {
        mDeviceProxy = wearableDeviceProxy
        wearableDeviceProxy.setContextChangeListener(aiDeviceListener)
        AiSpeechEngine.INSTANCE.addEngineObserver("=gamc=", null, engineObserver)
        AiSpeechEngine.INSTANCE.addGlassFunc(DeviceProxyWearableFunc())
    }

    /**
     * The proxy is stored both here and in ProxyHolder, so code that reaches it through
     * ProxyHolder gets the same instance. App context changes then flow to APP_CONTEXT_LISTENER.
     */
    override fun addAppProxy(wearableAppProxy: IWearableAppProxy) {
        mAppProxy = wearableAppProxy
        mAppProxy.setAppContextListener(APP_CONTEXT_LISTENER)
        ProxyHolder.setAppProxy(wearableAppProxy)
    }

    /**
     * Bridge from the engine to the host. Tracking events go to EventTrackHelper, and engine state
     * changes become SyncStatus events on the device proxy. Integer event codes are translated
     * into device or app events, and codes without a branch are ignored.
     */
    private val engineObserver: ISpeechEngineListener = object : ISpeechEngineListener {
        override fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?) {
            // Copies params into an unmodifiable map, so later changes to the engine's map do not
            // alter what is logged or tracked. Null params are logged as empty and skip tracking.
            val map = params?.let { Collections.unmodifiableMap(HashMap(it)) } ?: emptyMap()
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "onSpeechEventTrack:$eventName,$map")
            if (params != null) {
                EventTrackHelper.doEventTrack(eventName, map, false)
            }
        }

        // Same as the two-argument variant, except isNeedToJson is passed through; the
        // two-argument variant always passes false.
        override fun onSpeechEventTrack(
            eventName: String,
            params: Map<String, Any>?,
            isNeedToJson: Boolean
        ) {
            val map = params?.let { Collections.unmodifiableMap(HashMap(it)) } ?: emptyMap()
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "onSpeechEventTrack:$eventName,$map")
            if (params != null) {
                EventTrackHelper.doEventTrack(eventName, map, isNeedToJson)
            }
        }

        // Each sync carries a fresh random UUID, and dialog state 7 is never forwarded. Example:
        // engineState 1, dialogState 2 and ttsState 1 become CONNECTED_OFFLINE, RECORDING and
        // TTS_PLAYING.
        override fun syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int) {
            aiLogi("=gamc=", "syncStateToDevice: engineState=$engineState, dialogState=$dialogState, ttsState=$ttsState")

            if (dialogState == 7) {
                return
            }
            val uuid = UUID.randomUUID().toString()
            val syncStatus = SyncStatus(
                convertToDeviceStatus(engineState),
                convertToVoiceState(dialogState),
                convertToTtsStatus(ttsState),
                null,
                null,
                null,
                uuid
            )
            mDeviceProxy.sendEventToDevice(syncStatus)
        }

        // Only code 2 is acted on. It turns the payload and resource id into a START_MM_IMG
        // multimodal event whose eventId is the request id. Any other code is logged and dropped.
        override fun sendEventToDevice(
            transactionId: String,
            requestId: String,
            payload: String?,
            event: Int,
            resourceId: String?
        ) {
            aiLogi("=gamc=", "sendEventToDevice payload: $event, resourceId: $resourceId")
            when (event) {
                2 -> {
                    mDeviceProxy.sendEventToDevice(
                        MultiModalEvent(
                            requestInfo = AiRequestInfo(transactionId, requestId),
                            payload = payload,
                            cmd = MultiModalCmd.START_MM_IMG,
                            eventId = requestId,
                            resourceId = resourceId,
                        )
                    )
                }

                else -> {}
            }
        }

        // Code 1 stops capture on the device and code 6 starts listening, both with a fixed source
        // string. The transaction and request ids are not forwarded.
        override fun sendEventToDevice(transactionId: String?, requestId: String?, event: Int) {
            aiLogi("=gamc=", "sendEventToDevice: $event")
            when (event) {
                1 -> {
                    mDeviceProxy.sendEventToDevice(VoiceEvent(VoiceEventName.STOP_CAPTURE, "xiao-ai"))
                }

                6 -> {
                    mDeviceProxy.sendEventToDevice(VoiceEvent(VoiceEventName.START_LISTENING, "xiao-ai"))
                }

                else -> {}
            }
        }

        // State 2 enters a dialog (lite helper first, then location observing), and state 0 leaves
        // it in reverse order. Other states change nothing here.
        override fun onDialogState(state: Int) {
            aiLog("on dialog state: $state")
            when (state) {
                0 -> {
                    LocationManager.stopObserver()
                    MiLiteHelper.onDialogExit(LibContextHolder.context)
                }

                2 -> {
                    MiLiteHelper.onDialogEnter(LibContextHolder.context)
                    LocationManager.startObserver(LibContextHolder.context)
                }
            }
        }

        // Maps integer codes to app events, and null ids become empty strings. For codes 4, 5 and
        // 9 the requestId argument carries a JSON string rather than an id. Codes without a branch
        // send nothing.
        override fun sendEventToApp(
            transactionId: String?,
            requestId: String?,
            payload: String?,
            event: Int,
            fragment: Fragment?
        ) {
            aiLogi("=gamc=", "sendEventToApp: $event")
            when (event) {
                1 -> {
                    // Voice feedback points the app at two cache-dir files named after the request
                    // id, and asrText carries a path. Example: requestId r1 gives
                    // cacheDir/FeedBack_r1.txt and cacheDir/VoiceFeedBack_r1.pcm.
                    mAppProxy.sendEventToApp(
                        VoiceFeedbackEvent(
                            eventId = requestId ?: "",
                            requestInfo = AiRequestInfo(
                                transactionId = transactionId ?: "",
                                requestId = requestId ?: ""
                            ),
                            requestType = "voice",
                            asrText = LibContextHolder.context.cacheDir.path + "/FeedBack_$requestId" + ".txt",
                            voiceFilePath = LibContextHolder.context.cacheDir.path + "/VoiceFeedBack_$requestId" + ".pcm",
                        )
                    )
                }

                2 -> {
                    // The payload is parsed leniently by buildSceneFeedbackEvent; a bad payload
                    // yields an event with null optional fields instead of an error.
                    mAppProxy.sendEventToApp(
                        buildSceneFeedbackEvent(transactionId, requestId, payload)
                    )
                }

                3 -> {
                    // transactionId serves as both the event id and the dialog id, and requestId
                    // as the image id. The fragment is handed to the app as given.
                    mAppProxy.sendEventToApp(
                        ShowOriginPicEvent(
                            eventId = transactionId ?: "",
                            dialogId = transactionId,
                            imageId = requestId ?: "",
                            fragment = fragment
                        )
                    )
                }

                4 -> {
                    // requestId is parsed by Gson into TranslationResult. Nothing here catches a
                    // string that is not valid JSON, so Gson's exception leaves this callback.
                    mAppProxy.sendEventToApp(
                        SelteToTranslateActionEvent(
                            eventId = transactionId ?: "",
                            bean = Gson().fromJson(
                                requestId,
                                TranslationResult::class.java
                            )
                        )
                    )
                }

                5 -> {
                    requestId?.let {
                        // A lenient parser that ignores unknown keys is built for each event. A
                        // null requestId sends nothing, while a string that still cannot be
                        // decoded throws.
                        val json = Json {
                            isLenient = true
                            ignoreUnknownKeys = true
                        }
                        val appPointData = json.decodeFromString<AppPointData>(it)
                        val event = AppTrackEvent(
                            transactionId ?: "", pointData = appPointData
                        )
                        mAppProxy.sendEventToApp(event)
                    }
                }

                6 -> {
                    // The contacts check (6) and the location check (18) are both sent with the
                    // flag false. when matches by value, so the out-of-order 18 branch still
                    // works.
                    mAppProxy.sendEventToApp(
                        SelteToContactsAuthCheckEvent(
                            transactionId ?: "",
                            false
                        )
                    )
                }

                18 -> {
                    mAppProxy.sendEventToApp(
                        SelteToLocationAuthCheckEvent(
                            transactionId ?: "",
                            false
                        )
                    )
                }

                7 -> {
                    // Sends the cached chat image record and then clears the cache, so a repeated
                    // code 7 with no new record sends nothing. Null record fields become empty
                    // strings.
                    val chatImageInfo = MiLiteComponent.chatImageInfo
                    aiLogi("=gamc=", "sendEventToApp, APP_SHOW_RECORD, record = $chatImageInfo")
                    chatImageInfo?.let {
                        mAppProxy.sendEventToApp(
                            SelteToChatImageEvent(
                                eventId = transactionId ?: "",
                                query = it.query ?: "",
                                imageResponse = it.imageResponse ?: "",
                                responseContent = it.responseContent ?: "",
                            )

                        )

                        MiLiteComponent.clearChatCache()
                    }
                }

                8 -> {
                    // Only the transaction id, as event id, is passed to the reminder permission
                    // event.
                    mAppProxy.sendEventToApp(
                        SeltetoRemindPermissionEvent(
                            eventId = transactionId ?: "",
                        )
                    )
                }

                9 -> {
                    // As with code 4, requestId holds JSON, here parsed by Gson into
                    // TranslationAudioData.
                    mAppProxy.sendEventToApp(
                        SelteToTranslateAudioEvent(
                            data = Gson().fromJson(
                                requestId,
                                TranslationAudioData::class.java
                            ),
                            eventId = transactionId ?: ""
                        )
                    )
                }
            }
        }
    }

    /**
     * A null or blank payload, or JSON that Gson cannot parse, gives a null payload object, so
     * every optional field on the event is null. The request id doubles as the event id. Example:
     * {"feedbackId":"f1","logSize":1024} fills feedbackId and logSize and leaves the rest null.
     */
    internal fun buildSceneFeedbackEvent(
        transactionId: String?,
        requestId: String?,
        payload: String?
    ): SceneFeedbackEvent {
        val payloadObj = if (payload.isNullOrBlank()) {
            null
        } else {
            runCatching {
                Gson().fromJson(payload, FetchDeviceLogPayload::class.java)
            }.getOrNull()
        }
        return SceneFeedbackEvent(
            eventId = requestId ?: "",
            requestInfo = AiRequestInfo(
                transactionId = transactionId ?: "",
                requestId = requestId ?: ""
            ),
            requestType = "scene",
            feedbackId = payloadObj?.feedbackId,
            collectDuration = payloadObj?.collectDuration,
            needRomLog = payloadObj?.needRomLog,
            logSize = payloadObj?.logSize,
            logLevel = payloadObj?.logLevel,
            isStopCollect = payloadObj?.isStopCollect
        )
    }

    // 播放进度百分比，时长无效时为 "0"
    internal fun formatPlaybackPercentage(position: Long, duration: Long): String {
        // Position is converted to double and the percentage is truncated toward zero. Example:
        // 333 of 1000 gives 33.3, returned as "33". A position past the duration exceeds 100, so
        // 1500 of 1000 gives "150".
        return if (duration <= 0L) "0" else (position.toDouble() / duration * 100).toInt().toString()
    }

    /**
     * Keeps the text before the first pipe; text without a pipe comes back whole. Example:
     * "song|artist" gives "song".
     */
    internal fun removeAfterPipe(text: String): String {
        return text.split("|").first()
    }

    // 根据音乐/电台错误码播报对应提示
    internal fun handMusicCode(context: Context, cpName: String?, code: Int?, packageName: String?) {
        // Each code picks a string resource, most of them filled in with cpName. Codes 2 and 9
        // also depend on MusicAuthHelper.rawMusicSource, and code 2 checks one specific package
        // name first. Codes 6 and 24 share a message, and null or unknown codes fall back to the
        // generic error.
        val tips = when (code) {
            1 -> context.getString(R.string.tips_music_error_not_install, cpName)
            2 -> {
                if (packageName == "com.ximalaya.ting.android") {
                    context.getString(R.string.tips_radio_error_not_auth)
                } else if (1 == MusicAuthHelper.rawMusicSource) {
                    context.getString(R.string.tips_music_error_not_auth)
                } else {
                    context.getString(R.string.tips_music_error_app_not_auth, cpName)
                }
            }
            3 -> context.getString(R.string.tips_music_error_not_login, cpName)
            4 -> context.getString(R.string.tips_music_error_privacy, cpName)
            5 -> context.getString(R.string.tips_music_error_no_source)
            6, 24 -> context.getString(R.string.tips_music_error_vip)
            7 -> context.getString(R.string.tips_music_error_copyright)
            8 -> context.getString(R.string.tips_music_error_favorites)
            9 -> {
                if (1 == MusicAuthHelper.rawMusicSource) {
                    context.getString(R.string.tips_music_error_not_auth)
                } else {
                    context.getString(R.string.tips_music_error_bind_fail, cpName)
                }
            }
            17 -> context.getString(R.string.tips_music_error_data_blocked, cpName)
            18 -> context.getString(R.string.tips_music_error_play_fail, cpName)
            19 -> context.getString(R.string.tips_music_error_request_fail)
            20 -> context.getString(R.string.tips_music_error_open_private_roaming_fail)
            21 -> context.getString(R.string.tips_music_error_overlay_permission, cpName)
            else -> context.getString(R.string.tips_music_error_other, cpName)
        }
        // Only non-empty text is spoken. The returned TTS id is not kept, so no stop task is tied
        // to this prompt.
        if (tips.isNotEmpty()) {
            AiSpeechEngine.INSTANCE.startTts(tips)
        }
    }

    /**
     * The engine returns an id for the utterance. The stop task is stored under that id and runs
     * when ttsResultsObserver sees that utterance finish or stop. If the engine returns null, the
     * task is never stored and so never runs. The TtsConfig is only logged.
     */
    override fun playTts(text: String, param: TtsConfig, onStopTask: Runnable?) {
        aiLogi("=gamc=", "=playTts=, text=$text, param=$param, onStopTask=$onStopTask")
        val startTts = AiSpeechEngine.INSTANCE.startTts(text)
        aiLogi(
            "=gamc=",
            "=playTts=, text=$text, param=$param, onStopTask=$onStopTask, eventId=$startTts"
        )
        if (onStopTask != null && startTts != null) {
            ttsTasksMaps[startTts] = onStopTask
        }
    }

    /**
     * Same contract as playTts, except the caller's id and TTS config are passed to the engine.
     * The returned event id, not the caller's id, keys the stop task.
     */
    override fun playStreamTts(
        aiStreamTts: AiStreamTts,
        id: String,
        ttsConfig: TtsConfig,
        onStopTask: Runnable?
    ) {
        aiLogi(
            "=gamc=",
            "=playStreamTts=, aiStreamTts=" + aiStreamTts + ", id=" + id + ", ttsConfig=" + ttsConfig + " , onStopTask=" + onStopTask
        )
        val eventId: String? = AiSpeechEngine.INSTANCE.playStreamTts(aiStreamTts, id, ttsConfig)
        aiLogi("=gamc=", "=playStreamTts=, eventId=$eventId")
        if (onStopTask != null && eventId != null) {
            ttsTasksMaps.put(eventId, onStopTask)
        }
    }

    override fun stopTts(ttsStopParams: TtsStopParams) {
        aiLogi(
            "=gamc=",
            "=stopTts=, calledFrom=" + ttsStopParams.calledFrom
                    + ",  playMediaOptions=" + ttsStopParams.playMediaOptions
                    + ", stopReason=" + ttsStopParams.stopReason
        )
        // RESUME maps to true and every other media option to null; the third option and the
        // dialog id are always null from here.
        val options = SpeechEngineProxyImpl.Companion.TtsStopOptions(
            ttsStopParams.calledFrom,
            if (ttsStopParams.playMediaOptions == PlayMediaOptions.RESUME) true else null,
            null,
            ttsStopParams.stopReason
        )
        AiSpeechEngine.INSTANCE.stopTts(
            dialogId = null,
            stopOptions = options
        )
    }

    /**
     * Reads the engine's current transaction and request pair, with nulls turned into empty
     * strings. Each call asks the engine again.
     */
    internal fun getCurrentRequestInfo(): AiRequestInfo {
        val currentId = AiSpeechEngine.INSTANCE.getCurrentId()
        return AiRequestInfo(
            transactionId = currentId.first ?: "",
            requestId = currentId.second ?: "",
        )
    }

    /**
     * Dispatches host events by runtime type; the first matching branch wins and unlisted types
     * are ignored. The wake-up, STOP_CAPTURE and SyncStatus branches depend on the order of their
     * steps.
     */
    override fun inputEvent(aiEvent: InputAiEvent) {
        when (aiEvent) {
            is WakeUpEvent -> {
                aiLogi("=gamc=", "WakeUpEvent info=$aiEvent")
                // Set before anything else, so a chat exception that arrives after this point
                // sends the error exit.
                isVoiceWakeUp.set(true)
                // The ids go into the engine first because getCurrentRequestInfo below reads them
                // back from the engine for the listening, start and wake-up events.
                AiSpeechEngine.INSTANCE.updateId(aiEvent.requestInfo.transactionId, aiEvent.requestInfo.requestId)
                AiSpeechEngine.INSTANCE.updateWakeupEvent(aiEvent)
                // Only real wake-ups, automatic or manual, open the mic on the device. Other wake
                // types still update the engine and raise the start and wake-up events.
                if (isNeedOpenMic(aiEvent)) {
                    mDeviceProxy.sendEventToDevice(
                        VoiceEvent(
                            name = VoiceEventName.START_LISTENING,
                            from = "xiao-ai",
                            eventId = getCurrentRequestInfo().requestId
                        )
                    )
                }
                // 上抛start事件
                AiSpeechEngine.INSTANCE.onReceiveRequestId(
                    requestId = getCurrentRequestInfo().requestId,
                    transactionId = getCurrentRequestInfo().transactionId,
                    cmd = aiEvent.type.value
                )
                // 上抛唤醒事件
                val coWakeupContext = getTypedDeviceContext(CoWakeupContext::class.java)
                // The co-wakeup context is read from the device proxy at this moment and passed
                // along with the wake command value.
                AiSpeechEngine.INSTANCE.onReceiveWakeupEvent(
                    requestId = getCurrentRequestInfo().requestId,
                    cmd = aiEvent.type.value,
                    coWakeupContext = coWakeupContext
                )
            }

            is SelteToChatExceptionEvent -> {
                // The atomic swap means two exceptions racing after one wake-up still send only
                // one error exit. A null message is sent as empty.
                if (isVoiceWakeUp.getAndSet(false)) {
                    AiSpeechEngine.INSTANCE.sendAivsErrorExitInstruction(
                        aiEvent.errorCode,
                        aiEvent.errorMessage ?: ""
                    )
                }
            }

            is VoiceEvent -> {
                when (aiEvent.name) {
                    // A START_LISTENING from the host is logged and returns without reaching the
                    // engine.
                    VoiceEventName.START_LISTENING -> {
                        aiLogi("=gamc=", "Deprecated START_LISTENING")
                        return
                    }

                    VoiceEventName.STOP_CAPTURE -> {
                        aiLogi(
                            "=gamc=",
                            "inputEvent, VoiceEventName.STOP_CAPTURE, from(reason)=${aiEvent.from}"
                        )
                        // Order: record the stop time, send an in-process broadcast with
                        // wear_status false, finish the session, then pause media. The last two
                        // receive the event's from field as the reason.
                        ImageTrackTimeHelper.trackStopCapture()
                        val intent = Intent("com.action.ACTION_WEARING_CONTEXT_CHANGED")
                        intent.putExtra("wear_status", false)
                        LocalBroadcastManager.getInstance(LibContextHolder.context).sendBroadcast(intent)

                        AiSpeechEngine.INSTANCE.finishSession(
                            reason = aiEvent.from
                        )
                        AiSpeechEngine.INSTANCE.pauseMediaPlayer(
                            reason = aiEvent.from
                        )
                    }

                    else -> {}
                }
            }

            is SelteToTranslatedPostASREvent -> {
                // A non-null channel sends the PCM to the dual-path manager, with the channel
                // converted to an Int index. A null channel uses the single-path manager. Both
                // pass false as the final flag.
                val channel = aiEvent.channel
                if (channel != null) {
                    // 双路：根据 channel 分发到不同翻译 pipeline
                    SelteToDualPathTranslateManager.INSTANCE.postSpeechData(
                        aiEvent.pcmData,
                        false,
                        channel.toInt()
                    )
                } else {
                    // 单路
                    SelteToTranslateManager.INSTANCE.postSpeechData(aiEvent.pcmData, false)
                }
            }

            is ShowPushEvent -> {
                // The push type is converted to a wake state, and the last argument is always true
                // from here.
                PushDispatcher.show(
                    aiEvent.type.toWearableWakeState(),
                    aiEvent.title,
                    aiEvent.message,
                    aiEvent.delaySeconds,
                    true
                )
            }

            is SelteToDeviceTrackEvent -> {
                // Device track events are forwarded unchanged to DeviceTrackDispatch.
                DeviceTrackDispatch.dispatchTrackEvent(aiEvent)
            }

            is SyncStatus -> {
                // 当当前状态为CONNECTED_OFFLINE时, 检查网络状态
                val currentState = EngineStateMachine.engineState()
                // Engine state 1 is the value convertToDeviceStatus maps to CONNECTED_OFFLINE. It
                // is promoted only when the network is both connected and validated. This happens
                // before the reply is built, so the device receives the refreshed state.
                if (currentState == 1) {
                    // 当网络可用时，转为在线状态
                    if (NetworkMonitor.isConnected() && NetworkMonitor.isNetworkValidated()) {
                        aiLogi("=gamc=", "SyncStatus: refreshing stale CONNECTED_OFFLINE, network is available")
                        EngineStateMachine.onConnected()
                    }
                }
                aiLogi(
                    "=gamc=",
                    "---receive SyncStatus---, sync status to device : " +
                            "deviceState=${EngineStateMachine.engineState()}, " +
                            "dialogState=${EngineStateMachine.dialogState()}, " +
                            "ttsState=${EngineStateMachine.ttsState()}"
                )
                // 每次同步状态使用新的 requestId
                val requestId = UUID.randomUUID().toString()
                // The three states are read again after any promotion above. Unlike
                // syncStateToDevice, dialog state 7 is not filtered here; it maps to VOICE_IDLE.
                val syncStatus = SyncStatus(
                    convertToDeviceStatus(EngineStateMachine.engineState()),
                    convertToVoiceState(EngineStateMachine.dialogState()),
                    convertToTtsStatus(EngineStateMachine.ttsState()),
                    null,
                    null,
                    null,
                    requestId,
                )
                // An online reply triggers the TTS first-chunk upload. Either offline status stops
                // any speaking TTS, with an empty dialog id, before the status is sent.
                if(syncStatus.deviceStatus == DeviceStatus.CONNECTED_ONLINE){
                    MiLiteComponent.uploadTtsFirstChunkData()
                }else{
                    // 断网情况下，停止TTS
                    if(AiSpeechEngine.INSTANCE.isTtsSpeaking()){
                        if (LOG_DEBUG) mLogHooker?.d(
                            TAG_PREFIX + "=gamc=",
                            "device offline, stop TTS"
                        )
                        val options = SpeechEngineProxyImpl.Companion.TtsStopOptions(
                            calledFrom = "SyncStatus",
                            stopReason = "device offline"
                        )
                        AiSpeechEngine.INSTANCE.stopTts("", options)
                    }
                }
                // The reply is sent in every case, even when no state changed.
                mDeviceProxy.sendEventToDevice(syncStatus)
            }

            is SelteToPermissionSyncEvent -> {
                // Enum names are compared, and only a contacts permission event is logged. No
                // other action follows for any permission type.
                if (aiEvent.type.name == PermissionType.PERMISSION_CONTACTS.name) {
                    aiLogi("=gamc=", "app sync permission event")
                }
            }

            is SelteToSystemEvent -> {
                when (aiEvent.name) {
                    SystemEventName.NETWORK_REACHABILITY_CHANGED -> {
                        // A null detail becomes empty and is used only in the log line when the
                        // tip sound finishes.
                        val networkState = aiEvent.detail ?: ""
                        // The voice is looked up by the cached auth device id, or by an empty id
                        // if auth was never cached. Its vendor picks one of three network-error
                        // sounds, and unknown vendors get the default sound.
                        val currentTone = ToneHelper.getTuneByDeviceId(
                            ConfigCache.authConfig?.deviceId ?: ""
                        )
                        aiLogi("=gamc=", "currentTone:$currentTone")
                        val uuid = UUID.randomUUID().toString()
                        // Builds a system exception instruction with code 7, the weak-network tip
                        // text and a fresh uuid. The same uuid and tip text then go to
                        // onTextResponseSynthesizer together with the instruction's transaction id
                        // and serialized form.
                        val message = AiSpeechEngine.INSTANCE.generateSysExceptionInstruction(
                            7,
                            AiSpeechEngine.INSTANCE.appContext
                                .getString(com.xiaomi.aimiwear.sdk.aivs.R.string.tip_tts_weak_network), uuid
                        )
                        // The sound plays with a completion callback that only logs the network
                        // state captured above.
                        AiSpeechEngine.INSTANCE.playTipSound(
                            when (currentTone.vendor) {
                                "XiaoMi_youzi" -> com.xiaomi.aimiwear.sdk.aivs.R.raw.network_error_youzi
                                "XiaoMi_male" -> com.xiaomi.aimiwear.sdk.aivs.R.raw.network_error_xinghe
                                else -> com.xiaomi.aimiwear.sdk.aivs.R.raw.network_error
                            }, networkSonudListenr(networkState)
                        )
                        // 上抛端侧默认指令
                        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                            message.header.transactionId?.getOrNull(),
                            uuid,
                            AiSpeechEngine.INSTANCE.appContext
                                .getString(com.xiaomi.aimiwear.sdk.aivs.R.string.tip_tts_weak_network),
                            true,
                            message.toString(),
                            null
                        )
                    }

                    // LOGOUT and BLUETOOTH_DISCONNECTED are only logged under LOG_DEBUG, using the
                    // detail when it is non-empty and otherwise the event name.
                    SystemEventName.LOGOUT -> {
                        if (LOG_DEBUG) mLogHooker?.d(
                            TAG_PREFIX + "=gamc=",
                            aiEvent.detail.takeIf { !it.isNullOrEmpty() } ?: "LOGOUT"
                        )
                    }

                    SystemEventName.BLUETOOTH_DISCONNECTED -> {
                        if (LOG_DEBUG) mLogHooker?.d(
                            TAG_PREFIX + "=gamc=",
                            aiEvent.detail.takeIf { !it.isNullOrEmpty() }
                                ?: "BLUETOOTH_DISCONNECTED"
                        )
                    }

                    else -> {}
                }
            }

            is SelteToMultiModalSyncEvent -> {
                // The result code's ordinal is passed, so reordering that enum changes the tracked
                // value.
                ImageTrackTimeHelper.trackImgReqSuccessStream(aiEvent.resultCode.ordinal)
            }

            else -> {}
        }
    }

    /**
     * Returns true only for WAKE_UP_REAL and WAKE_UP_REAL_MANUAL; every other WakeUpType gives
     * false.
     */
    fun isNeedOpenMic(wakeUpEvent: WakeUpEvent): Boolean {
        aiLogi("=gamc=", "isNeedOpenMic, wakeUpEvent=$wakeUpEvent")
        // 判断唤醒引擎类型 走语音指令
        return wakeUpEvent.type == WakeUpType.WAKE_UP_REAL || wakeUpEvent.type == WakeUpType.WAKE_UP_REAL_MANUAL
    }

    /**
     * 2 maps to DISCONNECTED_OFFLINE and 1 to CONNECTED_OFFLINE. Every other value, unknown ones
     * included, reports CONNECTED_ONLINE.
     */
    fun convertToDeviceStatus(engineState: Int): DeviceStatus {
        return when (engineState) {
            2 -> DeviceStatus.DISCONNECTED_OFFLINE
            1 -> DeviceStatus.CONNECTED_OFFLINE
            else -> DeviceStatus.CONNECTED_ONLINE
        }
    }

    /**
     * Dialog codes 1 to 6 map to distinct statuses, and any other value, such as 0 or 7, becomes
     * VOICE_IDLE.
     */
    fun convertToVoiceState(dialogState: Int): VoiceStatus {
        return when (dialogState) {
            1 -> VoiceStatus.WAKE_UP
            2 -> VoiceStatus.RECORDING
            6 -> VoiceStatus.VOICE_FEEDBACK
            3 -> VoiceStatus.STANDBY
            4 -> VoiceStatus.STANDBY_CP
            5 -> VoiceStatus.STANDBY_IMMERSIVE
            else -> VoiceStatus.VOICE_IDLE
        }
    }

    /**
     * 2 maps to thinking and 1 to playing; any other value reports idle.
     */
    fun convertToTtsStatus(ttsState: Int): TtsStatus {
        return when (ttsState) {
            2 -> TtsStatus.TTS_THINKING
            1 -> TtsStatus.TTS_PLAYING
            else -> TtsStatus.TTS_IDLE
        }
    }

    /**
     * Runs and drops the stop task that playTts/playStreamTts stored under the utterance id, once
     * that utterance is done or stopped.
     */
    private fun ttsResultsObserver() = object : UtteranceListener {
        // Starts are ignored; stored tasks run only at the end of an utterance.
        override fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}

        // Because the task is removed before it runs, it runs at most once even if both done and
        // stop fire for one id. A null id is ignored.
        override fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {
            utteranceId?.let { ttsTasksMaps.remove(it)?.run() }
        }

        override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {
            utteranceId?.let { ttsTasksMaps.remove(it)?.run() }
        }
    }

    /**
     * Installed on the engine by initEngine; it only logs the request id of the exiting session.
     */
    private val sessionExitCallback: (String?) -> Unit = { requestId ->
        aiLogi("=gamc=", "session exit, requestId=$requestId")
    }

    /**
     * Always answers true, so the registry is told that audio caching is wanted in every case.
     */
    private fun standbyCpCacheCallback() = object : IStandbyCpAudioCacheListener {
        override fun needAudioCache(): Boolean = true
    }

    /**
     * The returned lambda runs after the network tip sound and only logs the state captured when
     * it was built.
     */
    private fun networkSonudListenr(networkState: String): () -> Unit = {
        aiLogi("=gamc=", "network tip played, networkState=$networkState")
    }
}
