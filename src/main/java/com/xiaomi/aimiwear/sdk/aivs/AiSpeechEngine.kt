package com.xiaomi.aimiwear.sdk.aivs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.media.MediaPlayer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechEngineListener
import com.xiaomi.aimiwear.sdk.aivs.player.UtteranceListener
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.aivs.engine.listener.IAlipayResultListener
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.location.Location
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceSupportContext
import com.xiaomi.ai.wear.spec.device.EarphoneElectricityContext
import com.xiaomi.ai.wear.spec.device.EarphoneWearingContext
import com.xiaomi.aimiwear.sdk.aivs.engine.EngineHelper
import com.xiaomi.aimiwear.sdk.aivs.wearable.IWearableFunc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * 语音引擎：保存会话状态，并把引擎、支付宝与支付结果事件分发给按 key 注册的监听者。
 */
class AiSpeechEngine : CoroutineScope {

    companion object {
        @JvmStatic
        val INSTANCE: AiSpeechEngine by lazy(AiSpeechEngineCompanionInstance2)
    }

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    internal val engineObserverMaps = ConcurrentHashMap<String, ISpeechEngineListener>()
    internal val alipayObserverMaps = ConcurrentHashMap<String, IAlipayListener>()
    internal val alipayResultsObserverMaps = ConcurrentHashMap<String, IAlipayResultListener>()
    internal val ttsObserverMaps = ConcurrentHashMap<String, UtteranceListener>()
    internal val chatObserverMaps = ConcurrentHashMap<String, ISpeechChatListener>()

    lateinit var appContext: Context

    /** 当前一轮交互的请求 ID */
    var requestId: String = UUID.randomUUID().toString()

    var alipayStatus = false
        private set
    var alipayExitStatus = false

    private var dialogState = 0

    fun requestId(): String = requestId

    fun dialogState(): Int = dialogState

    fun addEngineObserver(key: String, lifecycle: Lifecycle? = null, listener: ISpeechEngineListener) =
        register(engineObserverMaps, key, lifecycle, listener)

    fun removeEngineObserver(key: String) {
        engineObserverMaps.remove(key)
    }

    fun addAlipayObserver(key: String, lifecycle: Lifecycle? = null, listener: IAlipayListener) =
        register(alipayObserverMaps, key, lifecycle, listener)

    fun removeAlipayObserver(key: String) {
        alipayObserverMaps.remove(key)
    }

    fun addAlipayResultsObserver(key: String, lifecycle: Lifecycle? = null, listener: IAlipayResultListener) =
        register(alipayResultsObserverMaps, key, lifecycle, listener)

    fun removeAlipayResultsObserver(key: String) {
        alipayResultsObserverMaps.remove(key)
    }

    fun addTtsResultsObserver(key: String, lifecycle: Lifecycle? = null, listener: UtteranceListener) =
        register(ttsObserverMaps, key, lifecycle, listener)

    fun removeTtsResultsObserver(key: String) {
        ttsObserverMaps.remove(key)
    }

    /** 注册监听者；给出 lifecycle 时在其销毁时自动移除 */
    private fun <T : Any> register(map: MutableMap<String, T>, key: String, lifecycle: Lifecycle?, listener: T) {
        map[key] = listener
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                map.remove(key, listener)
            }
        })
    }

    fun changeAlipayStatus(status: Boolean, reason: String) {
        alipayStatus = status
        if (!status) alipayExitStatus = false
    }

    fun onDialogState(state: Int) {
        dialogState = state
        notifyDialogState(state)
    }

    fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?, isNeedToJson: Boolean = false) =
        notifySpeechEventTrack(eventName, params, isNeedToJson)

    fun sendEventToApp(requestId: String?, payload: String?, event: Int, fragment: Fragment? = null) =
        notifySendEventToApp(this, null, requestId, payload, event, fragment)

    private val imageQaTimeoutHandler by lazy { Handler(Looper.getMainLooper()) }
    private val imageQaTimeouts = ConcurrentHashMap<String, Runnable>()

    /** 图文问答计时：到时以该超时结果上报本轮时间线 */
    private fun startImgQATimeout(executeResult: String, delayMs: Long) {
        cancelImgQATimeout(executeResult)
        val timeout = Runnable {
            imageQaTimeouts.remove(executeResult)
            ImageTrackTimeHelper.trackQATimeLineEvent(executeResult, "timeout")
        }
        imageQaTimeouts[executeResult] = timeout
        imageQaTimeoutHandler.postDelayed(timeout, delayMs)
    }

    private fun cancelImgQATimeout(executeResult: String) {
        imageQaTimeouts.remove(executeResult)?.let { imageQaTimeoutHandler.removeCallbacks(it) }
    }

    fun cancelImgQAEventProcessTimeout() = cancelImgQATimeout(ImageTrackTimeHelper.EXECUTE_RESULT_TIMEOUT)

    fun startImgQATtsPlayTimeout() =
        startImgQATimeout(ImageTrackTimeHelper.EXECUTE_RESULT_TTS_PLAY_TIMEOUT, IMG_QA_TTS_PLAY_TIMEOUT_MS)

    fun cancelImgQATtsPlayTimeout() = cancelImgQATimeout(ImageTrackTimeHelper.EXECUTE_RESULT_TTS_PLAY_TIMEOUT)

    fun cancelAllImageQATimeouts() {
        imageQaTimeouts.keys.toList().forEach { cancelImgQATimeout(it) }
    }

    /** 眼镜佩戴状态，由宿主在佩戴变化时写入；未佩戴时不播放提示音 */
    var glassWearStatus = false

    fun addChatDataObserver(key: String, lifecycle: Lifecycle? = null, listener: ISpeechChatListener) =
        register(chatObserverMaps, key, lifecycle, listener)

    /** TTS 状态 1 为播放中 */
    fun isTtsSpeaking(): Boolean = EngineStateMachine.ttsState() == 1

    fun playTipSound(resourceId: Int, complete: (() -> Unit)? = null) {
        val player = MediaPlayer.create(appContext, resourceId)
        if (player == null) {
            complete?.invoke()
            return
        }
        player.setOnCompletionListener {
            it.release()
            complete?.invoke()
        }
        player.start()
    }

    fun onTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String? = EngineStateMachine.streamId()
    ) {
        chatObserverMaps.values.forEach {
            it.onTextResponseSynthesizer(sessionId, dialogId, result, isFinal, instructionJson, streamId)
        }
    }

    /** 生成一条系统异常指令（System.Exception），transactionId 即本条消息的 id */
    fun generateSysExceptionInstruction(code: Int, message: String, transactionId: String): Instruction<Sys.Exception> =
        Instruction(
            InstructionHeader("System", "Exception").setTransactionId(transactionId),
            Sys.Exception().setCode(code).setMessage(message)
        )

    /**
     * 结束本轮会话：取消图文问答计时，退出对话（可播放退出音），释放音频焦点让被压低的媒体恢复。
     */
    fun finishSession(
        requestId: String? = null,
        byCloud: Boolean = false,
        reason: String? = "",
        playSound: Boolean = true,
        isNeedAudioResume: Boolean? = false
    ) {
        aiLogi("AiSpeechEngine", "finishSession: requestId=$requestId, byCloud=$byCloud, reason=$reason, resume=$isNeedAudioResume")
        cancelAllImageQATimeouts()
        EngineStateMachine.onDialogExit(playSound)
        AudioFocusState.doFocusAbandon(appContext, reason.orEmpty())
    }

    /** 当前会话（transaction）ID，唤醒或云端指令到来时更新 */
    var transactionId: String? = null
        private set

    /** 支付宝流程所在会话的 ID */
    var alipayDialogID: String? = null
        private set

    fun updateId(transactionId: String?, requestId: String?) {
        this.transactionId = transactionId
        if (requestId != null) this.requestId = requestId
    }

    fun getCurrentId(): Pair<String?, String?> = Pair(transactionId, requestId)

    fun updateAlipayDialogID(dialogId: String?) {
        alipayDialogID = dialogId
    }

    fun startImgQAEventProcessTimeout() =
        startImgQATimeout(ImageTrackTimeHelper.EXECUTE_RESULT_TIMEOUT, IMG_QA_EVENT_PROCESS_TIMEOUT_MS)

    /** 收到流式结果时重新计时 */
    fun refreshImgQAEventProcessTimeout() {
        if (imageQaTimeouts.containsKey(ImageTrackTimeHelper.EXECUTE_RESULT_TIMEOUT)) startImgQAEventProcessTimeout()
    }

    fun startImgQABtTransferTimeout() =
        startImgQATimeout(ImageTrackTimeHelper.EXECUTE_RESULT_BT_TIMEOUT, IMG_QA_BT_TRANSFER_TIMEOUT_MS)

    fun cancelImgQABtTransferTimeout() = cancelImgQATimeout(ImageTrackTimeHelper.EXECUTE_RESULT_BT_TIMEOUT)

    fun onQueryRecognize(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        isFromPostImageForLinkImgId: Boolean? = false,
        instructionJson: String? = null,
        streamId: String? = EngineStateMachine.streamId()
    ) {
        chatObserverMaps.values.forEach {
            it.onQueryRecognize(sessionId, dialogId, query, isFinal, isFromPostImageForLinkImgId, instructionJson, streamId)
        }
    }

    fun onImageQuery(dialogId: String?, requestId: String) {
        chatObserverMaps.values.forEach { it.onImageQuery(dialogId, requestId) }
    }

    fun onLocalMemory(dialogId: String?, sessionId: String?) {
        chatObserverMaps.values.forEach { it.onLocalMemory(dialogId, sessionId) }
    }

    fun onDialogIllegal(sessionId: String?, dialogId: String?) {
        chatObserverMaps.values.forEach { it.onDialogIllegal(sessionId, dialogId) }
    }

    fun onConnectState(isConnected: Boolean) {
        launch { notifyConnectState(isConnected) }
    }

    fun offlineCloudStop(startTime: Long) {
        launch { notifyOfflineCloudStop(startTime) }
    }

    fun onPayResult(code: String, msg: String) = notifyPayResult(code, msg)

    fun onParkingCard(dialogId: String?, sessionId: String?, title: String, subTitle: String, url: String, instructionJson: String?) {
        chatObserverMaps.values.forEach { it.onParkingCard(dialogId, sessionId, title, subTitle, url, instructionJson) }
    }

    fun addToChatHistory(
        transactionId: String?,
        dialogId: String,
        chatContent: String,
        type: Int,
        timestamp: Long = System.currentTimeMillis(),
        isAgent: Boolean = true,
        isAiGenerate: Boolean = false
    ) {
        chatObserverMaps.values.forEach {
            it.addToChatHistory(transactionId, dialogId, chatContent, type, timestamp, isAgent, isAiGenerate)
        }
    }

    /** 眼镜唤醒时带来的设备上下文（连接、佩戴） */
    var coWakeupContext: CoWakeupContext? = null

    fun sendEventToApp(transactionId: String?, requestId: String?, payload: String?, event: Int, fragment: Fragment? = null) =
        notifySendEventToApp(this, transactionId, requestId, payload, event, fragment)

    fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) =
        notifyUtteranceStart(this, utteranceId.orEmpty(), isUrl, isLocalCorpus)

    fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) = notifyUtteranceStop(this, utteranceId.orEmpty(), isUrl)

    fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) =
        notifyUtteranceDone(this, utteranceId.orEmpty(), isUrl, isLocalCorpus)

    val exoPlayerHandlerThread by lazy(AiSpeechEngineExoPlayerHandlerThread)

    fun removeChatDataObserver(key: String) {
        chatObserverMaps.remove(key)
    }

    fun fullDuplexTimeout(): Long = EngineHelper.getFullDuplexTimeout()

    fun isStandBy(): Boolean = EngineStateMachine.isStandBy()

    /** 宿主注册的穿戴设备能力：设备状态与拍照、录音等操作 */
    private var glassFunc: IWearableFunc? = null

    fun addGlassFunc(func: IWearableFunc) {
        glassFunc = func
    }

    fun action(name: String, payload: InstructionPayload) {
        glassFunc?.action(name, payload)
    }

    fun execute(directive: String) {
        glassFunc?.execute(directive)
    }

    fun setProperty(name: String, value: String) {
        glassFunc?.setProperty(name, value)
    }

    fun stopRecord() {
        glassFunc?.stopRecord()
    }

    /** 向眼镜查询本轮用户说的话 */
    fun queryUserQuery(dialogId: String?, onQuery: (String?) -> Unit) {
        glassFunc?.queryUserQuery(dialogId, onQuery)
    }

    fun curLocation(): Location? = glassFunc?.curLocation()

    val deviceSupportAbility: DeviceSupportContext
        get() = glassFunc?.getDeviceSupportAbility() ?: DeviceSupportContext(false)

    fun getGlassElectricity(): Int = glassFunc?.getGlassElectricity() ?: 0

    fun getGlassColorAbility(): Triple<Int, Int, IntArray>? = glassFunc?.getGlassColorAbility()

    fun getEarphoneElectricity(): EarphoneElectricityContext = glassFunc!!.getEarphoneElectricity()

    fun getEarphoneWearStatus(): EarphoneWearingContext = glassFunc!!.getEarphoneWearStatus()
}

private const val IMG_QA_TTS_PLAY_TIMEOUT_MS = 10_000L
private const val IMG_QA_EVENT_PROCESS_TIMEOUT_MS = 30_000L
private const val IMG_QA_BT_TRANSFER_TIMEOUT_MS = 15_000L
