package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.ai.api.common.Instruction
import androidx.media3.exoplayer.ExoPlayer
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.aimiwear.sdk.aivs.engine.policy.ITimeOutPolicy
import com.xiaomi.aimiwear.sdk.aivs.engine.policy.TimeOutPolicyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageEventProcess
import kotlinx.coroutines.launch

/**
 * The rest of class AiSpeechEngine: the members that SpeechEngineProxyImpl, the instruction
 * processor, the timeout policy, the players and the bridge call (engine proxy, timeout policy,
 * media type). They join AiSpeechEngine when those files come into
 * the build, since they use their types.
 */
class AiSpeechEngine {
    /** 对话超时策略：倒计时、流式指令与 NLP 进出 */
    internal val timeOutPolicy: ITimeOutPolicy by lazy { TimeOutPolicyImpl() }

    /** 当前播放的媒体类型 */
    var currentMediaType: SpeechEngineProxyImpl.Companion.AudioType? = null
        private set

    /** 图像问答：图片上传、理解事件与 dialogId 映射 */
    internal val imageEventProcess by lazy { ImageEventProcess(this) }

    fun onChatHistoryInstruction(dialogId: String?, sessionId: String?, instructionJson: String?) {
        launch { notifyChatHistoryInstruction(dialogId, sessionId, instructionJson) }
    }

    fun onResponseBottomExplain(sessionId: String?, dialogId: String?, bottomExplain: String?, instructionJson: String?) =
        notifyResponseBottomExplain(dialogId, sessionId, bottomExplain, instructionJson)

    fun onImageQAContent(dialogId: String?, sessionId: String?, imgInstruction: Instruction<*>?) =
        notifyImageQAContent(dialogId, sessionId, imgInstruction)

    fun onStreamDialogEnter(
        sessionId: String?,
        dialogId: String?,
        streamType: String,
        streamId: String,
        cardConfig: Triple<String, String, String>?,
        pageConfig: Triple<String, String, String>?,
        instructionJson: String?
    ) = notifyStreamDialogEnter(sessionId, dialogId, streamType, streamId, cardConfig, pageConfig, instructionJson)

    fun saveCurrentMediaType(type: SpeechEngineProxyImpl.Companion.AudioType?) {
        currentMediaType = type
    }

    fun onStreamInstruction(instruction: Instruction<*>?) = timeOutPolicy.onStreamInstruction(instruction)

    fun restartTimer(reason: String?, countdownTime: Long) = timeOutPolicy.restartTimer(reason, countdownTime)

    fun cancelTimer(reason: String?, withCmd: Boolean = false) = timeOutPolicy.cancelTimer(reason, withCmd)

    fun countdownTime(ignoreSlowSystem: Boolean = false): Long = timeOutPolicy.countdownTime(ignoreSlowSystem)

    /** 语音引擎代理：云端引擎、TTS 与媒体播放；首次使用时以 appContext 创建 */
    private val proxy by lazy { SpeechEngineProxyImpl(appContext) }

    val exoPlayerLooper by lazy(AiSpeechEngineExoPlayerLooper(this))
    val exoPlayerHandler by lazy(AiSpeechEngineExoPlayerHandler(this))

    /** 长音频与 TTS URL 播放共用的 ExoPlayer，运行在 ExoPlayerThread 上 */
    val deFaultExoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(appContext).setLooper(exoPlayerLooper).build() }

    fun startTts(text: String, params: Map<String, String>? = null): String? = proxy.startTts(text, params)

    fun stopTts(dialogId: String?, options: SpeechEngineProxyImpl.Companion.TtsStopOptions) = proxy.stopTts(dialogId, options)

    fun postEvent(
        payload: EventPayload,
        requestId: String? = null,
        params: Map<String, String>? = null,
        preRunnable: Runnable? = null,
        withContext: Boolean = true,
        isFetchDeviceInfo: Boolean = false
    ): String = proxy.postEvent(payload, requestId, params, preRunnable, withContext, isFetchDeviceInfo)

    fun postEvent(event: Event<*>) = proxy.postEvent(event)

    fun saveFeedBackAsr(asr: String, requestId: String) = proxy.saveFeedBackAsr(asr, requestId)

    /** 打断：需要时先停止 TTS，再打断所选引擎 */
    fun interrupt(
        stopTts: Boolean,
        reason: String,
        stopOptions: SpeechEngineProxyImpl.Companion.TtsStopOptions,
        interruptPay: Boolean = false,
        engineTypes: Set<SpeechEngineProxyImpl.Companion.EngineType>? = null
    ) {
        if (stopTts) proxy.stopTts(null, stopOptions)
        proxy.interrupt(stopTts, reason, stopOptions, interruptPay, engineTypes)
    }

    /** 把 id 对应的端侧状态（对话、媒体、位置…）作为上下文更新上报 */
    fun onMonitorEvent(id: String?) = notifyMonitorEvent(monitorEventSender(id))

    val isLongAudioPlaying: Boolean? get() = proxy.isLongAudioPlaying()

    val isLongAudioPausing: Boolean? get() = proxy.isLongAudioPausing()

    fun onAsrInput(dialogId: String?, input: String?, isFinal: Boolean) = timeOutPolicy.onAsrInput(dialogId, input, isFinal)

    fun onNlpEnter(dialogId: String?, cmd: String?, isStream: Boolean, reCountDown: Boolean = true) =
        timeOutPolicy.onNlpEnter(dialogId, cmd, isStream, reCountDown)

    fun onNlpExit(dialogId: String?, cmd: String?, doOpen: Boolean) = timeOutPolicy.onNlpExit(dialogId, cmd, doOpen)

    fun onDialogReject(dialogId: String?) = timeOutPolicy.onDialogReject(dialogId)

    fun isFirstDialogRound(): Boolean = timeOutPolicy.isFirstDialogRound()

    fun onWakeupUploadFailed() = timeOutPolicy.onWakeupUploadFailed()

    fun setSlowSystem(isSlowSystem: Boolean) = timeOutPolicy.setSlowSystem(isSlowSystem)
}
