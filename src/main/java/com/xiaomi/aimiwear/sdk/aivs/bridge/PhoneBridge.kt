/*
 * Connects the phone side of cross-device control to a companion device framework. It forwards
 * execution instructions, supplies cross-device context for requests and reacts to messages the
 * framework sends back. VersionUtils.isDeviceLinkFramework picks the path: DeviceLink with a
 * Messenger-backed handler, or SignedBridge for context only with a spoken fallback for
 * instructions. On the DeviceLink path, init must run before contextList or sendInstruction,
 * because messengerInstruction is lateinit. The handler thread and the single work thread share
 * ctx, currentDialogId and lastSentVolumeInstruction: INFO_CONTEXT fills ctx, and a successful
 * result after a volume instruction clears it.
 */
package com.xiaomi.aimiwear.sdk.aivs.bridge

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Messenger
import com.fasterxml.jackson.databind.JsonNode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.engine.event.EventBuilder
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import com.xiaomi.voiceassist.bridge.DeviceCategory
import com.xiaomi.voiceassist.bridge.MessageCategory
import com.xiaomi.voiceassist.bridge.contentprovider.DeviceLink
import com.xiaomi.voiceassist.bridge.contentprovider.SignedBridge
import com.xiaomi.voiceassist.bridge.utils.VersionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import com.xiaomi.ai.api.common.Context as ApiContext

/**
 * 手机端跨设备控制协议通讯类
 */
class PhoneBridge : IBridge {
    /**
     * Every framework call uses this holder context, not the context parameters that the interface
     * methods receive.
     */
    private val applicationContext: Context = LibContextHolder.context
    /**
     * Used only to query context when the DeviceLink framework is absent; it needs no Messenger,
     * so it works without init.
     */
    private val bridgeProxy = SignedBridge()
    /**
     * A single-thread dispatcher runs the instruction sends one at a time, in launch order, off
     * the caller's thread. Uncaught exceptions are swallowed and only logged in debug builds.
     */
    private val workScope : CoroutineScope = CoroutineScope(
        newSingleThreadContext("PhoneBridge") + CoroutineExceptionHandler { _, throwable ->
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "PhoneBridge Caught: $throwable")
            }
        })
    /**
     * JSON list of contexts from the last INFO_CONTEXT message. While it is non-null, contextList
     * parses it instead of querying DeviceLink. release clears it, and so does a successful volume
     * instruction.
     */
    private var ctx: String? = null
    /**
     * Dialog id of the latest sendInstruction call. It is used as the tracking trace id and as the
     * TTS request_id; when it is null, toString yields the text "null".
     */
    private var currentDialogId: String? = null
    /**
     * Looper thread for incoming framework messages. init starts it only when it is not yet alive,
     * and release does not stop it.
     */
    private val handlerThread: HandlerThread = HandlerThread("InstructionThread")
    /**
     * Volatile because the work scope thread writes it and the handler thread reads and resets it.
     */
    @Volatile
    private var lastSentVolumeInstruction = false
    /**
     * Evaluated once at construction. GLASSES maps to GLASS and EARPHONE to EARPHONE; any other
     * type, or a null translation config, also falls back to GLASS.
     */
    private val deviceCategory = when (ConfigCache.translationConfig?.deviceType) {
        com.xiaomi.ai.wear.spec.device.DeviceCategory.GLASSES -> {
            DeviceCategory.GLASS
        }
        com.xiaomi.ai.wear.spec.device.DeviceCategory.EARPHONE -> {
            DeviceCategory.EARPHONE
        }
        else -> { DeviceCategory.GLASS }
    }
    /**
     * Extra options attached to every DeviceLink.sendInstruction call. It is a public var, so
     * whatever bundle is current at send time is the one used.
     */
    var config: Bundle = Bundle().apply {
        putBoolean("is_dependence", true)
    }
    /**
     * Reply target handed to DeviceLink. It is assigned only by init on the framework path, so
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var messengerInstruction : Messenger

    /**
     * Both branches run inside runCatching, so any failure (a query exception, bad JSON or a null
     * parse) comes back as a null list instead of propagating.
     */
    override fun contextList(context: Context): List<ApiContext<Application.CrossDeviceInfo>>? {
        return if (VersionUtils.isDeviceLinkFramework(this.applicationContext)) {
            runCatching {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // ApiContext<CrossDeviceInfo> items rather than maps.
                val contextListType = object : TypeToken<List<ApiContext<Application.CrossDeviceInfo>>>() {}.type
                // Cached context from the last INFO_CONTEXT message, otherwise query the device link
                ctx?.let {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "contextData:${SensitiveLogUtils.encrypt(it)}")
                    }
                    val contextList: List<ApiContext<Application.CrossDeviceInfo>> =
                        Gson().fromJson(it, contextListType)
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "category:$deviceCategory contextList:${contextList.size}")
                    }
                    contextList
                } ?: run {
                    // No cached context, so DeviceLink is queried synchronously with the reply
                    // Messenger; this requires init to have run.
                    val resultContextBundle =
                        DeviceLink.getContext(applicationContext, messengerInstruction, deviceCategory)
                    // Only return code 0 yields the context string. A null bundle is read as -1,
                    // and any failing code leaves an empty string. Gson parses an empty string to
                    // null, the non-null declaration then throws, and getOrNull returns null.
                    val contextData = if (handleRetCode(resultContextBundle?.getInt("code") ?: -1)) {
                        resultContextBundle?.getString("context")
                    } else ""
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "contextData:${SensitiveLogUtils.encrypt(contextData)}")
                    }
                    val contextList: List<ApiContext<Application.CrossDeviceInfo>> =
                        Gson().fromJson(
                            contextData,
                            contextListType
                        )
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "contextList:${contextList.size}")
                    }
                    contextList
                }
            }.getOrNull()
        } else {
            // The legacy path never reads or writes ctx, so every call queries SignedBridge
            // afresh.
            runCatching {
                val resultContextBundle =
                    bridgeProxy.getContext(applicationContext)
                val contextData = if (handleRetCode(resultContextBundle?.getInt("code") ?: -1)) {
                    resultContextBundle?.getString("context")
                } else ""
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "contextData:${SensitiveLogUtils.encrypt(contextData)}")
                }
                val contextListType = object : TypeToken<List<ApiContext<Application.CrossDeviceInfo>>>() {}.type
                val contextList: List<ApiContext<Application.CrossDeviceInfo>> =
                    Gson().fromJson(contextData, contextListType)
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "contextList:${contextList.size}")
                }
                contextList
            }.getOrNull()
        }
    }

    /**
     * Returns true only for code 0. Every other value, null included, logs a warning and returns
     * false. For example, -4 logs the forwarding-permission warning and returns false, and an
     * unknown 7 takes the else branch.
     */
    fun handleRetCode(code: Int?): Boolean {
        aiLogi("PhoneBridge", "handleRetCode:$code")
        when (code) {
            0 -> return true
            1 -> aiLogW("PhoneBridge", "指令执行被取消")
            2 -> aiLogW("PhoneBridge", "指令执行失败.")
            -5 -> aiLogW("PhoneBridge", "指令执行超时")
            -2 -> aiLogW("PhoneBridge", "无权限或instruction解析失败")
            -4 -> aiLogW("PhoneBridge", "无转发权限")
            -1 -> aiLogW("PhoneBridge", "小爱版本低，暂不支持")
            -3 -> aiLogW("PhoneBridge", "小爱未过CTA")
            else -> aiLogW("PhoneBridge", "小爱版本低，暂不支持")
        }
        return false
    }

    /**
     * On the DeviceLink path this builds the handler and Messenger that receive framework
     * callbacks; otherwise it only logs.
     */
    override fun init(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "PhoneBridge",
                "init, glass app version -> ${applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName}"
            )
        }
        if (VersionUtils.isDeviceLinkFramework(applicationContext)) {
            aiLogi("PhoneBridge", "init, support DeviceLinkFramework")
            // The isAlive guard lets repeated init calls reuse the thread, while each call still
            // replaces the handler and messengerInstruction.
            if (!handlerThread.isAlive) {
                handlerThread.start()
            }
            // Dispatches on msg.what against the MessageCategory codes; a message matching none of
            // the four categories is ignored.
            val mHandler: Handler = object : Handler(handlerThread.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "sendInstruction async callback $msg")
                    }
                    // Event flow: the JSON string is parsed into a CrossDeviceEvent, combined with
                    // the current contexts into a request event, and posted to the speech engine.
                    if (msg.what == MessageCategory.INFO_EVENT.category) {
                        trackCrossDeviceControlEvent("received_event_request")
                        val value: String? = msg.data?.getString("event")
                        value?.let {
                            try {
                                val crossDeviceEventJsonNode = APIUtils.fromJsonNode(
                                    APIUtils.fromJsonString(it, JsonNode::class.java),
                                    Application.CrossDeviceEvent::class.java
                                )
                                // When rawEnvDomain returns 11, the event is built by EventBuilder
                                // from this bridge's context list plus a request control context,
                                // taken from a holder built on a new PhoneBridge. Otherwise
                                // APIUtils.buildEvent receives contextList directly, which may be
                                // null.
                                val crossDeviceEvent = if (ConfigCache.rawEnvDomain() == 11) {
                                     val contextList = mutableListOf<ApiContext<*>>()

                                     // Build the event
                                     val requestContextHolder = RequestContextHolder(PhoneBridge())
                                     val eventBuilder: EventBuilder = EventBuilder(requestContextHolder)

                                     // Goes through this instance's contextList, so a cached ctx
                                     // is preferred over a fresh DeviceLink query.
                                     val local = contextList(applicationContext)
                                     local?.let {
                                         contextList.addAll(it)
                                     }

                                     val pingContext = requestContextHolder.createRequestControlContext()
                                     pingContext?.let {
                                         contextList.add(it)
                                     }
                                     eventBuilder.buildCrossDeviceEvent(crossDeviceEventJsonNode, contextList)
                                 } else {
                                     APIUtils.buildEvent(crossDeviceEventJsonNode, contextList(applicationContext))
                                }

                                AiSpeechEngine.INSTANCE.postEvent(crossDeviceEvent)
                            } catch (e: Throwable) {
                                // Any parse, build or post failure is logged here, so one bad
                                // event does not stop the handler from processing later messages.
                                aiLogE("PhoneBridge", "EventParsing failed, e -> ${e.message}", e)
                            }
                        }
                        aiLogi("PhoneBridge", "INFO_EVENT, value -> $value")
                    } else if (msg.what == MessageCategory.INFO_TTS.category) {
                        // TTS flow: an observer is registered and the text is spoken. When the
                        // utterance finishes, the sender is notified and, if requested, a mic-open
                        // instruction is forwarded.
                        trackCrossDeviceControlEvent("received_tts_message")
                        val value: String? = msg.data?.getString("tts")
                        // Bundle.getBoolean returns false for a missing key, so only an explicit
                        // true triggers the mic instruction.
                        val isNeedMicOpen: Boolean? = msg.data?.getBoolean("mic")
                        val mMessengerCur: Messenger? = msg.replyTo
                        val dependenceType = msg.data?.getInt("dependenceType")
                        val micInstruction: String? = msg.data?.getString("instruction")
                        value?.let {
                            // Only onUtteranceDone does any work; every other callback is left
                            // empty.
                            val listener = object : ISpeechChatListener {
                                override fun onTextResponseSynthesizer(
                                    sessionId: String?,
                                    dialogId: String?,
                                    result: String?,
                                    isFinal: Boolean,
                                    instructionJson: String?,
                                    streamId: String?
                                ) {
                                }

                                override fun onAlipayTextResponseSynthesizer(
                                    sessionId: String?,
                                    dialogId: String?,
                                    result: String?,
                                    isFinal: Boolean,
                                    instructionJson: String?,
                                    streamId: String?
                                ) {
                                }

                                override fun onQueryRecognize(
                                    sessionId: String?,
                                    dialogId: String?,
                                    query: String?,
                                    isFinal: Boolean,
                                    isFromPostImageForLinkImgId: Boolean?,
                                    instructionJson: String?,
                                    streamId: String?
                                ) {
                                }

                                override fun onChatHistoryInstruction(
                                    dialogId: String?,
                                    sessionId: String?,
                                    instructionJson: String?
                                ) {
                                }

                                override fun addToChatHistory(
                                    sessionId: String?,
                                    dialogId: String,
                                    content: String,
                                    type: Int,
                                    timestamp: Long,
                                    isAgent: Boolean,
                                    isAiGenerate: Boolean
                                ) {
                                }

                                override fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}

                                override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {}

                                override fun onUtteranceDone(
                                    utteranceId: String?,
                                    isUrl: Boolean,
                                    isLocalCorpus: Boolean
                                ) {
                                    if (LOG_DEBUG) {
                                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "onUtteranceDone")
                                    }
                                    // The observer is removed first, so later utterances under the
                                    // same "PhoneBridge" key do not send the reply again.
                                    AiSpeechEngine.INSTANCE.removeChatDataObserver("PhoneBridge")
                                    if (LOG_DEBUG) {
                                        mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "dependenceType: $dependenceType mMessengerCur: $mMessengerCur")
                                    }
                                    // The reply message carries only what = dependenceType,
                                    // echoing the value the sender supplied. A send failure is
                                    // logged and does not block the mic step.
                                    if (dependenceType != null && mMessengerCur != null) {
                                        try {
                                            val msgSend = Message.obtain()
                                            msgSend.what = dependenceType
                                            mMessengerCur.send(msgSend)
                                            if (LOG_DEBUG) {
                                                mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "sendMessage dependenceType: $dependenceType")
                                            }
                                        } catch (e: Exception) {
                                            aiLogE("PhoneBridge", "Unexpected error when sending message.", e)
                                        }
                                    }
                                    // The instruction from the TTS message is forwarded as is,
                                    // through the same Messenger, category and config used by
                                    // sendInstruction. Its return code is only logged.
                                    if (isNeedMicOpen == true) {
                                        val cValue: String? = micInstruction
                                        if (LOG_DEBUG) {
                                            mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "open mic instruction -> $cValue")
                                        }
                                        if (cValue != null) {
                                            if (LOG_DEBUG) {
                                                mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "call sendInstruction open mic $deviceCategory")
                                            }
                                            val resultBundle = DeviceLink.sendInstruction(
                                                applicationContext, cValue,
                                                0,
                                                messengerInstruction,
                                                deviceCategory,
                                                VersionUtils.isDeviceLinkTracer(applicationContext),
                                                config
                                            )
                                            val retCode = resultBundle?.getInt("code")
                                            val result = handleRetCode(retCode)
                                            if (LOG_DEBUG) {
                                                mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "sendInstruction called $retCode,$cValue,$result")
                                            }
                                        }
                                    }
                                }
                            }
                            // The observer is registered before startTts, so it is already in
                            // place when the utterance it waits for begins.
                            AiSpeechEngine.INSTANCE.addChatDataObserver(
                                "PhoneBridge",
                                null,
                                listener
                            )
                            // Ties the TTS request to the last dialog sent through
                            // sendInstruction, not to anything in the incoming message.
                            val attributes = mapOf("request_id" to currentDialogId.toString())
                            AiSpeechEngine.INSTANCE.startTts(value, attributes)
                            trackCrossDeviceControlEvent("send_tts_request_to_cloud")
                        }
                        aiLogi("PhoneBridge", "INFO_TTS, value -> $value, isNeedMicOpen -> $isNeedMicOpen")
                    } else if (msg.what == MessageCategory.INFO_CONTEXT.category) {
                        // Replaces the cached context wholesale; a message without a "context"
                        // string sets it to null, which makes contextList query DeviceLink again.
                        ctx = msg.data?.getString("context")
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "INFO_CONTEXT, value -> $ctx")
                        }
                    } else if (msg.what == MessageCategory.INFO_INSTRUCTION.category) {
                        trackCrossDeviceControlEvent("received_result_instruction")
                        val status: Int? = msg.data?.getInt("code")
                        val value: String? = msg.data?.getString("msg")
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "INFO_INSTRUCTION, value -> $value, status -> $status")
                        }
                        // A success result that follows a volume instruction makes the cached
                        // context stale. The flag is reset, ctx is dropped and an "update_context"
                        // monitor event prompts a refresh.
                        if (status == 0 && lastSentVolumeInstruction) {
                            lastSentVolumeInstruction = false
                            aiLogi("PhoneBridge", "Volume instruction executed, refreshing context")
                            ctx = null
                            AiSpeechEngine.INSTANCE.onMonitorEvent("update_context")
                        }
                    }
                }
            }
            // This Messenger, backed by the handler thread, is what DeviceLink replies to for both
            // context queries and instruction sends.
            this.messengerInstruction = Messenger(mHandler)
        } else {
            aiLogi("PhoneBridge", "not need to init, not support DeviceLinkFramework")
        }
    }

    /**
     * Clears only the cached context and dialog id. The handler thread, Messenger and work scope
     * stay alive, so the bridge can keep working or be re-initialised.
     */
    override fun release(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "PhoneBridge", "release")
        }
        ctx = null
        currentDialogId = null
    }

    override fun sendInstruction(
        context: Context,
        dialogId: String?,
        instruction: Instruction<*>?
    ) {
        // Set before tracking, so this call's tracking events already carry the new dialog id as
        // the trace id.
        currentDialogId = dialogId
        trackCrossDeviceControlEvent("received_collaborative_instruction")
        if (VersionUtils.isDeviceLinkFramework(applicationContext)) {
            // The send runs on the single work thread, so overlapping calls are forwarded strictly
            // in call order.
            workScope.launch {
                aiLogi("PhoneBridge", "call sendInstruction " + deviceCategory)
                // Only CrossDeviceControl and CrossDeviceControlPhone payloads are serialised, as
                // their instructions list. A null instruction or any other payload becomes "",
                // which is still sent.
                val instructionJson = if(instruction != null) {
                    when (val payload = instruction.payload) {
                        is Execution.CrossDeviceControl -> APIUtils.toJsonString(payload.instructions)
                        is Execution.CrossDeviceControlPhone -> APIUtils.toJsonString(payload.instructions)
                        else -> ""
                    }
                }
                else ""
                // The flag is set before the send, so a result message that reaches the handler
                // thread during or after DeviceLink.sendInstruction already sees it.
                lastSentVolumeInstruction = isVolumeInstruction(instructionJson)
                trackCrossDeviceControlEvent("forwarding_execution_instructions")

                val resultBundle = DeviceLink.sendInstruction(
                        applicationContext, instructionJson, 0,
                        messengerInstruction,
                        deviceCategory,
                        VersionUtils.isDeviceLinkTracer(applicationContext),
                        config
                )
                trackCrossDeviceControlEvent("received_return_signal")
                val retCode = resultBundle?.getInt("code")
                // The return code is only logged; callers of sendInstruction get no result and no
                // exception.
                val result = handleRetCode(retCode)
                aiLogi("PhoneBridge", "sendInstruction called $retCode,$instructionJson,$result")
            }
        } else {
            // Without the framework nothing is forwarded. A fixed prompt asking the user to
            // upgrade the phone-side assistant is spoken, tagged with this dialog id.
            val attributes = mapOf("request_id" to dialogId.toString())
            AiSpeechEngine.INSTANCE.startTts("当前手机小爱版本过低，请升级到最新版本后重试", attributes)
        }
    }

    // Volume changes make the cached device context stale
    private fun isVolumeInstruction(instructionJson: String?): Boolean {
        // Plain substring check on the serialised instructions. For example, JSON containing
        // "SetVolume" anywhere returns true, while null or "" returns false.
        return !instructionJson.isNullOrEmpty() &&
            (instructionJson.contains("AdjustVolume") || instructionJson.contains("SetVolume"))
    }

    /**
     * Records a tracking event only when the DeviceLink tracer is enabled; a null event name is
     * sent as "", with the current dialog id as the trace id.
     */
    fun trackCrossDeviceControlEvent(eventName: String?) {
        val isDeviceLinkTracer = VersionUtils.isDeviceLinkTracer(applicationContext)
        aiLogi("PhoneBridge", "isDeviceLinkTracer -> $isDeviceLinkTracer, isDebug -> false,currentDialogId:${currentDialogId}")
        if (!isDeviceLinkTracer) {
            return
        }
        EventTrack.trackCrossDeviceControlEvent(activityType = eventName.orEmpty(), traceId = currentDialogId)
    }

    companion object
}
