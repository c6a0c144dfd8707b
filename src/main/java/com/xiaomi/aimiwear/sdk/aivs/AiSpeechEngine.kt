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
        dialogId: String?,
        sessionId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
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
}

private const val IMG_QA_TTS_PLAY_TIMEOUT_MS = 10_000L
